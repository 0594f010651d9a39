/*
 * Lists the players of ranking 2 in category 0 of RankingFragment's static category list, built
 * into a fresh adapter on every view creation.
 */
package com.galririx.livebpl.tv.Fragments.RankingFragments.Batting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galririx.livebpl.tv.Adapters.RankingAdapter;
import com.galririx.livebpl.tv.Fragments.RankingFragments.RankingFragment;
import com.galririx.livebpl.tv.R;

public class BattingT20Fragment extends Fragment {

    private ListView listView;

    /**
     * Index 2 requires the first category to hold at least three rankings when this runs,
     * otherwise get throws IndexOutOfBoundsException; with no players the emptyElement view is
     * shown instead.
     */
    private void setAdapter(View view) {
        RankingAdapter rankingAdapter = new RankingAdapter(getContext(), RankingFragment.category.get(0).getRankings().get(2).getPlayers());
        listView.setAdapter(rankingAdapter);
        rankingAdapter.notifyDataSetChanged();
        listView.setEmptyView(view.findViewById(R.id.emptyElement));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Reuses odi_layout, so that layout must keep the lv and emptyElement ids this class looks
        // up.
        View view = inflater.inflate(R.layout.odi_layout, container, false);
        listView = view.findViewById(R.id.lv);
        setAdapter(view);


        return view;
    }
}
