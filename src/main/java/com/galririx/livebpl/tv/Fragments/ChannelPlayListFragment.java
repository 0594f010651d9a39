/*
 * Shows the playlists of one channel in a list and places ads around it. onCreateView reads the
 * channel id, builds the playlist URL, starts a StartApp interstitial load and an AdMob
 * interstitial load, then lets checkAdsLocation pick the banner by the seventh stored ad location
 * before posting the first data load. getPlayLists sends a Volley POST, and setGridAdapter colours
 * the parsed playlists and installs a new adapter; a swipe repeats the same request. The lifecycle
 * methods pass pause, resume and destroy on to the AdMob banner once it exists, and pause and
 * resume to the StartApp ad.
 */
package com.galririx.livebpl.tv.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galririx.livebpl.tv.Adapters.GridAdapterPlayList;
import com.galririx.livebpl.tv.ChannelPlayListData.AllListPlay;
import com.galririx.livebpl.tv.ChannelPlayListData.Channelinfo;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class ChannelPlayListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
        private GridAdapterPlayList adapter;
    String playListId = "";
    String playListUrl;

    // Banner ad view
    private AdView mAdView;
    AdsLocationPreferences adsLocationPrefs;

    // Interstitial Ad Startapp
    StartAppAd startAppAd;

    private InterstitialAd mInterstitialAd;
    LinearLayout  admobLayout, startAppLayout;

    public ChannelPlayListFragment() {
        // Required empty public constructor
    }

    /**
     * Location seven decides the banner: "admob" shows the AdMob layout, loads its banner and
     * makes the interstitial show itself once loaded; "startapp" shows the StartApp banner; "noad"
     * hides both. Any other value leaves both layouts as the XML set them. adsLocationPrefs,
     * mInterstitialAd and both layouts must be assigned before this runs.
     */
    private void checkAdsLocation(View view) {
        if (adsLocationPrefs.getSevenLocation().equals("admob")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            showBannerAdd(view);
            // This listener replaces the empty one from newInterstitialAd, so it is the one called
            // when the load started in onCreateView completes.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adsLocationPrefs.getSevenLocation().equals("startapp")) {
            startAppLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            Banner startBanner = view.findViewById(R.id.startAppBanner);
            startBanner.showBanner();

        } else if (adsLocationPrefs.getSevenLocation().equals("noad")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The token is the only form field and the channel id is already in the URL; both handlers
     * stop the spinner, so a failed load keeps the old list.
     */
    private void getPlayLists(final String url) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("channel_play_list", "response_channel_playList : " + response);
                        swipeRefreshLayout.setRefreshing(false);
                        Gson gson = new GsonBuilder().create();
                        // The body is parsed as AllListPlay and only its Channelinfo part is
                        // passed on.
                        setGridAdapter(gson.fromJson(response, AllListPlay.class).getChannelinfo());
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        swipeRefreshLayout.setRefreshing(false);

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Constant.Token);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(getActivity()).add(stringRequest);
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadStartAppInterstitial() {
        // Shows the StartApp interstitial only when location one is exactly "startadd"; any other
        // value leaves the loaded ad unshown. It is called from onReceiveAd, so it runs only after
        // a StartApp ad has arrived.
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

    /**
     * Builds an AdMob interstitial for the ad unit id in resources; its listener does nothing, and
     * checkAdsLocation replaces it in the "admob" case.
     */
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

    private void setGridAdapter(Channelinfo channelinfo) {
        // A fragment that has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }

        // getResources needs an attached fragment, which the isAdded check above ensures.
        String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
        int colorIndex = 0;
        // Colours cycle through the array: with four colours and six playlists the items get
        // colours 0, 1, 2, 3, 0, 1.
        for (int index = 0; index < channelinfo.getPlaylists().size(); index++) {
            if (colorIndex == gridColors.length)
                colorIndex = 0;

            channelinfo.getPlaylists().get(index).gridColor = gridColors[colorIndex];
            colorIndex++;
        }




        // Each load builds a new adapter, so the field always holds the one currently on the list.
        adapter = new GridAdapterPlayList(getActivity(),R.layout.main_grid_item, channelinfo.getPlaylists());
        listView.setAdapter(adapter);

    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_channel_play_list, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            playListId = bundle.getString("play_list_id");
        }


        // If the arguments lack "play_list_id", getString returns null and the URL ends in
        // "&id=null"; with no arguments the id stays empty.
        playListUrl = Constant.PlayList + "&id=" + playListId;
        Log.d("channel_play_list", "channel_play_list_url : " + playListUrl);

        listView = view.findViewById(R.id.recyclerView_main_channels);
        startAppLayout = view.findViewById(R.id.start_add_ly);
        admobLayout = view.findViewById(R.id.admob_ly);

        startAppAd = new StartAppAd(getActivity());
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                loadStartAppInterstitial();

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
        // Assigned before checkAdsLocation, which reads these preferences and the interstitial
        // created next.
        adsLocationPrefs = new AdsLocationPreferences(getActivity());
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        checkAdsLocation(view);

        // introduce a refresh
        swipeRefreshLayout = view.findViewById(R.id.swRefresh_main_channels);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Deferred until the view is attached so the spinner shows. showBannerAdd runs here
        // whatever location seven says, so the banner is requested even when its layout is hidden,
        // and for "admob" it is loaded a second time.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                showBannerAdd(view);
                getPlayLists(playListUrl);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // mAdView stays null until showBannerAdd runs, hence the null checks here and in onPause
        // and onResume.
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
    public void onRefresh() {
        getPlayLists(playListUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        startAppAd.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Channel Play List");

    }

    public void showBannerAdd(View view) {

        // The banner is looked up on each call, so mAdView holds the view from the layout passed
        // in.
        mAdView = view.findViewById(R.id.adView);
        mAdView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
