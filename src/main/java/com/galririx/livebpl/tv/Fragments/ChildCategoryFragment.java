/*
 * Shows a list of child categories passed in through the fragment arguments, with ads placed
 * according to a stored ad setting. onCreateView inflates the layout and starts a StartApp load
 * and an AdMob interstitial load. It then lets checkAdsLocation pick which banner block to show,
 * and finally colours and binds the list. The StartApp object and the AdMob banner are created in
 * onCreateView, and the pause, resume and destroy callbacks use them from then on.
 */
package com.galririx.livebpl.tv.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galririx.livebpl.tv.Adapters.GridAdapterChildCat;
import com.galririx.livebpl.tv.ChildCategoryData.Childcategory;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.List;

public class ChildCategoryFragment extends Fragment {

    private ListView listView;

    private GridAdapterChildCat adapter;

    /**
     * Set to the adView_main_channels view at creation and replaced by the adView view only when
     * showBannerAdd runs; whichever view it holds at the time is paused, resumed and destroyed
     * with the fragment.
     */
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    AdsLocationPreferences adsLocationPrefs;
    LinearLayout startAddLayout, admobLayout;
    StartAppAd startAppAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_childcategory, container, false);
        listView = view.findViewById(R.id.recyclerView_main_channels);

        mAdView = view.findViewById(R.id.adView_main_channels);

        // The arguments must be present and carry a serialized list of Childcategory under
        // "child_category"; setGridAdapter then colours that same list's items in place.
        final List<Childcategory> childcategories = (List<Childcategory>) getArguments().getSerializable("child_category");
        startAddLayout = view.findViewById(R.id.start_add_ly);
        admobLayout = view.findViewById(R.id.admob_ly);

        startAppAd = new StartAppAd(getActivity());
        // A StartApp ad that arrives is shown at once if loadStartAppInterstitial's setting allows
        // it; a failed load does nothing.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                loadStartAppInterstitial();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });

        adsLocationPrefs = new AdsLocationPreferences(getActivity());

        // Created with no-op listeners and loading from here on; checkAdsLocation below may swap
        // in a listener that shows the ad as soon as loading finishes.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        checkAdsLocation(view);
        setGridAdapter(childcategories);

        return view;
    }

    private void checkAdsLocation(View view) {
        // Keyed on the fourth location setting: "admob" shows the AdMob block, loads its banner
        // and shows the interstitial on load; "startapp" shows the StartApp block and banner;
        // "noad" hides both; any other value leaves both blocks as the layout inflated them.
        if (adsLocationPrefs.getFourthLocation().equals("admob")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            showBannerAdd(view);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adsLocationPrefs.getFourthLocation().equals("startapp")) {
            startAddLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            Banner startAppBanner = view.findViewById(R.id.startAppBanner);
            startAppBanner.showBanner();
        } else if (adsLocationPrefs.getFourthLocation().equals("noad")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadStartAppInterstitial(){
        // Gated by the first location setting, not the fourth one checkAdsLocation reads, and only
        // by the exact string "startadd"; with any other value the loaded ad is not shown.
        if (adsLocationPrefs.getFirstLocation().equals("startadd")) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {

                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }
            });
        }
    }


    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }

    private void setGridAdapter(List<Childcategory> data) {

        // Assign the grid colours in turn, starting over when they run out
        String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
        int color = 0;
        // With three colours and five items the items get colours 0, 1, 2, 0, 1; an empty list
        // assigns nothing and binds an empty adapter.
        for (int i = 0; i < data.size(); i++) {
            if (color == gridColors.length) {
                color = 0;
            }
            data.get(i).gridColor = gridColors[color];
            color++;
        }

        adapter = new GridAdapterChildCat(getActivity(), R.layout.main_grid_item, data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        // The banner and StartApp resume after the fragment's own resume, and the title is set
        // again on each return; the host must be an AppCompatActivity with a support action bar.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        startAppAd.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Child Category");
    }

    public void showBannerAdd(View view) {
        // Looks up the adView view rather than adView_main_channels and raises it above its
        // siblings before loading a plain request.
        mAdView = view.findViewById(R.id.adView);
        mAdView.bringToFront();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Does nothing while the interstitial has not finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
