/*
 * Builds the More tab from the shared category list in SplashAddActivty. Before the adapter is
 * made, onCreateView gives each category a colour from colors_grid_list. The search box in the
 * options menu passes each text change to the adapter's filter. The ranking row pushes
 * RankingFragment onto the back stack.
 */
package com.galririx.livebpl.tv.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galririx.livebpl.tv.Adapters.MainGridAdapter;
import com.galririx.livebpl.tv.Fragments.RankingFragments.RankingFragment;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.SplashAddActivty;

/**
 * The More tab: a row that opens the rankings, and a grid of all main categories that the search
 * box filters by name.
 */
public class MoreFragment extends Fragment {

    /**
     * Made in onCreateView and read by the search listener. A query typed before the view exists
     * would find it null.
     */
    private MainGridAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment never receives onCreateOptionsMenu, and the search box is
        // never added.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_bar, menu);
        // The action view of action_search is expected to be the support SearchView, given the
        // cast.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering on every change updates the grid as the user types. Returning true
                // marks the event as handled.
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing more, because the text was already applied on the last
                // change.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);

        rootView.findViewById(R.id.ranking_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces this tab in the activity's frame; Back returns to it.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, new RankingFragment())
                        .addToBackStack(null)
                        .commitAllowingStateLoss();
            }
        });

        // Colours cycle through the array, as in the Channels tab.
        String colors[] = getResources().getStringArray(R.array.colors_grid_list);
        // The index goes back to 0 once it reaches the array length. For example, with 3 colours
        // and 5 categories the colours used are 0, 1, 2, 0, 1.
        int color = 0;
        for (int i = 0; i < SplashAddActivty.MainCatList.size(); i++) {
            if (color == colors.length) {
                color = 0;
            }
            // This writes into the shared static list, so every other screen that holds the same
            // Category objects sees the new colours.
            SplashAddActivty.MainCatList.get(i).gridColor = colors[color];
            color++;
        }
        // The adapter gets the shared list itself. Each time this view is created, the colours are
        // set again before the grid is drawn.
        adapter = new MainGridAdapter(getActivity(), R.layout.grid_child, SplashAddActivty.MainCatList);
        GridView gridView = rootView.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        return rootView;
    }
}
