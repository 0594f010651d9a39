/*
 * Lists the players of ranking 1 in category 0 of RankingFragment's static category list, with the
 * adapter rebuilt whenever the view is recreated.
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

public class BattingTestFragment extends Fragment {

    private ListView listView;

    /**
     * Index 1 needs at least two rankings in the first category by the time the view is built, or
     * get throws IndexOutOfBoundsException; an empty player list shows emptyElement.
     */
    private void setAdapter(View view) {
        RankingAdapter rankingAdapter = new RankingAdapter(getContext(), RankingFragment.category.get(0).getRankings().get(1).getPlayers());
        listView.setAdapter(rankingAdapter);
        rankingAdapter.notifyDataSetChanged();
        listView.setEmptyView(view.findViewById(R.id.emptyElement));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Not attached here; the fragment manager places the returned view in the container.
        View view = inflater.inflate(R.layout.odi_layout, container, false);
        listView = view.findViewById(R.id.lv);
        setAdapter(view);


        return view;
    }
}
