/*
 * Lists the players of ranking 0 in category 1 of RankingFragment's static category list, building
 * the adapter when the view is created.
 */
package com.galririx.livebpl.tv.Fragments.RankingFragments.Bowling;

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

public class BowlingOdiFragment extends Fragment {

    private ListView listView;

    /**
     * category needs at least two entries and the second needs at least one ranking when this
     * runs, or get throws IndexOutOfBoundsException; emptyElement shows when there are no players.
     */
    private void setAdapter(View view) {
        RankingAdapter rankingAdapter = new RankingAdapter(getContext(), RankingFragment.category.get(1).getRankings().get(0).getPlayers());
        listView.setAdapter(rankingAdapter);
        rankingAdapter.notifyDataSetChanged();
        listView.setEmptyView(view.findViewById(R.id.emptyElement));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Shares odi_layout, so the lv and emptyElement ids must exist in it; attachToRoot stays
        // false since the fragment manager attaches the view.
        View view = inflater.inflate(R.layout.odi_layout, container, false);
        listView = view.findViewById(R.id.lv);
        setAdapter(view);


        return view;
    }
}
