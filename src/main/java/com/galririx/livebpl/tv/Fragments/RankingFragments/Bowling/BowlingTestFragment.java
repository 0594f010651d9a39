/*
 * Lists the players of ranking 1 in category 1 of RankingFragment's static category list, building
 * the adapter each time the view is made.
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

public class BowlingTestFragment extends Fragment {

    private ListView listView;

    /**
     * Requires at least two categories, the second holding two or more rankings, when this runs,
     * or get throws IndexOutOfBoundsException; no players means emptyElement is displayed.
     */
    private void setAdapter(View view) {
        RankingAdapter rankingAdapter = new RankingAdapter(getContext(), RankingFragment.category.get(1).getRankings().get(1).getPlayers());
        listView.setAdapter(rankingAdapter);
        rankingAdapter.notifyDataSetChanged();
        listView.setEmptyView(view.findViewById(R.id.emptyElement));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflated unattached so that the fragment manager can add it to the container.
        View view = inflater.inflate(R.layout.odi_layout, container, false);
        listView = view.findViewById(R.id.lv);
        setAdapter(view);


        return view;
    }
}
