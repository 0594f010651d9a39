/*
 * Lists the players of ranking 0 in category 0 of RankingFragment's static category list, building
 * a new adapter each time the view is created.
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

public class BattingOdiFragment extends Fragment {

    private ListView listView;

    /**
     * The indices are resolved at call time, so category must already hold at least one category
     * with one ranking, or get throws IndexOutOfBoundsException; the empty view appears when the
     * player list is empty.
     */
    private void setAdapter(View view) {
        RankingAdapter rankingAdapter = new RankingAdapter(getContext(), RankingFragment.category.get(0).getRankings().get(0).getPlayers());
        listView.setAdapter(rankingAdapter);
        rankingAdapter.notifyDataSetChanged();
        listView.setEmptyView(view.findViewById(R.id.emptyElement));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.odi_layout, container, false);
        listView = view.findViewById(R.id.lv);
        setAdapter(view);


        return view;
    }
}
