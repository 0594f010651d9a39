/*
 * Shows three batting ranking pages (ODI, Test, T20) in a swipeable pager with a tab strip above
 * it. onCreateView inflates the layout, finds the pager and the tabs, and calls setupViewPager.
 * That method fills a new adapter with the three pages and their string-resource titles, sets it
 * on the pager, selects the first page and only then links the tabs. The nested adapter keeps
 * pages and titles in two lists indexed in step, so the page at position i is labelled by title i.
 */
package com.galririx.livebpl.tv.Fragments.RankingFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingOdiFragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingT20Fragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingTestFragment;
import com.galririx.livebpl.tv.R;

import java.util.ArrayList;
import java.util.List;

public class RankingDetailsFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to container to the fragment manager.
        View view = inflater.inflate(R.layout.ranking_details_frgament, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        setupViewPager(viewPager);
        return view;
    }

    /**
     * Runs only after the adapter is set, because the tab strip builds its tabs from the adapter's
     * page titles.
     */
    private void setupMyViewPager() {
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * FragmentPagerAdapter keeps each page fragment in the manager once it is made, so all three
     * pages stay alive while the pager exists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages and titles must be added together. Adding to one list alone would shift later
         * titles onto the wrong pages, or make getPageTitle throw for the last positions.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }

    private void setupViewPager(ViewPager viewPager) {
        // The pages are this fragment's children, so they go with it.
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        // getContext() is non-null here because this runs from onCreateView, while the fragment is
        // attached.
        pagerAdapter.addFrag(new BattingOdiFragment(), getContext().getResources().getString(R.string.odi_str));
        pagerAdapter.addFrag(new BattingTestFragment(), getContext().getResources().getString(R.string.test_str));
        pagerAdapter.addFrag(new BattingT20Fragment(), getContext().getResources().getString(R.string.t20_str));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        setupMyViewPager();
    }

}
