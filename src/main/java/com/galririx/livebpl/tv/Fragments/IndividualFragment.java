/*
 * Shows the links for one category, chosen among three lists fetched in a chain of POST requests,
 * with ads placed by a stored ad setting. onCreateView reads three ids from the arguments and sets
 * up StartApp and AdMob as the child category list does. It then posts the first request so the
 * spinner shows; a pull to refresh restarts the chain. Each request sends the token as a form
 * field and, once its response parses, stores the result in a static field before starting the
 * next. checkAdapter then reads all three fields to choose the list and the action bar title,
 * while a network error or caught parse exception at any step ends the chain and the spinner.
 */
package com.galririx.livebpl.tv.Fragments;

import android.os.Bundle;
import android.os.Handler;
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
import com.galririx.livebpl.tv.Adapters.GridAdapterIndividual;
import com.galririx.livebpl.tv.Adapters.GridAdapterOther;
import com.galririx.livebpl.tv.ChannelData.Channels;
import com.galririx.livebpl.tv.ChannelData.GridAdapterChannel;
import com.galririx.livebpl.tv.IndividualLinkData.Individual;
import com.galririx.livebpl.tv.OtherLinksData.OtherLinks;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class IndividualFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;

    private Handler mHandler;
    /**
     * Filled from the "main_id", "sub_cat" and "main_cat" arguments and sent as catid, subcatid
     * and maincatid in all three requests.
     */
    String mainId = "", subCategory = "", mainCategory = "";

    /**
     * Static, so they are shared by every instance of this fragment and outlive it; each keeps the
     * last parsed response of its request until a later chain overwrites it.
     */
    public static Channels mainChannel;
    public static Individual main;
    public static OtherLinks otherLinks;

    private GridAdapterIndividual adapter;
    private GridAdapterChannel channelAdapter;
    private GridAdapterOther otherAdapter;

    private AdView mAdView;
    AdsLocationPreferences adsLocationPrefs;
    LinearLayout startAddLayout, admobLayout;
    /**
     * Made with the view, paused and resumed with the fragment, and shown only through
     * loadStartAppInterstitial.
     */
    StartAppAd startAppAd;

    private InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_main_channels, container, false);

        Bundle args = getArguments();
        if (args != null) {
            mainId = args.getString("main_id");
            subCategory = args.getString("sub_cat");
            mainCategory = args.getString("main_cat");
        }
        listView = view.findViewById(R.id.recyclerView_main_channels);

        startAddLayout = view.findViewById(R.id.start_add_ly);
        admobLayout = view.findViewById(R.id.admob_ly);

        startAppAd = new StartAppAd(getActivity());
        // Shows the StartApp ad as soon as it arrives if loadStartAppInterstitial's setting
        // allows; a failed load is ignored.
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

        // Created and loading before checkAdsLocation runs, which may replace its listener with
        // one that shows the ad when loading finishes.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        checkAdsLocation(view);

        swipeRefreshLayout = view.findViewById(R.id.swRefresh_main_channels);
        swipeRefreshLayout.setOnRefreshListener(this);

        // showBannerAdd runs here whatever the ad setting, and so runs a second time when
        // checkAdsLocation already called it for "admob".
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                showBannerAdd(view);

                getIndividualLinkInfo(mainId, subCategory, mainCategory);
            }
        });

        return view;
    }

    private void checkAdsLocation(View view) {
        // Same choice as in the child category list but keyed on the sixth location setting; any
        // value other than "admob", "startapp" or "noad" leaves both ad blocks as inflated.
        if (adsLocationPrefs.getSixLocation().equals("admob")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            showBannerAdd(view);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adsLocationPrefs.getSixLocation().equals("startapp")) {
            startAddLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            Banner startAppBanner = view.findViewById(R.id.startAppBanner);
            startAppBanner.showBanner();
        } else if (adsLocationPrefs.getSixLocation().equals("noad")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        getIndividualLinkInfo(mainId, subCategory, mainCategory);
    }

    // Loads individual links, then channels, then other links; checkAdapter() then picks what to show
    private void getIndividualLinkInfo(final String catId, final String subCatId, final String maincatid) {
        // The ids are appended to the base address as query parameters, while the token travels in
        // the POST body built by getParams.
        String url = Constant.IndividualLinks + "&catid=" + catId + "&subcatid=" + subCatId + "&maincatid=" + maincatid;
        Log.d("IndividualFrag", "individual Url : " + url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("IndividualFrag", "response Individual Link : " + response);

                Gson gson = new GsonBuilder().create();
                // A body that throws here ends the chain with the spinner off; channels and other
                // links are then not requested and the list keeps whatever it showed before.
                try {
                    main = gson.fromJson(response, Individual.class);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // Starting the next request only from this success callback keeps the order: main
                // is set before mainChannel, and both before otherLinks and checkAdapter.
                getChannelInfo(catId, subCatId, maincatid);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", Constant.Token);
                return params;
            }
        };
        // Initial timeout of 0 ms with Volley's default retry count and backoff, the same in all
        // three requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(getActivity()).add(stringRequest);
    }

    private void getChannelInfo(final String catId, final String subCatId, final String maincatid) {

        String url = Constant.Channel + "&catid=" + catId + "&subcatid=" + subCatId + "&maincatid=" + maincatid;

        Log.d("IndividualFrag", "url Channel Link : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("IndividualFrag", "response Channel Link : " + response);
                Gson gson = new GsonBuilder().create();
                try {
                    // On a caught exception the chain ends at this step; main keeps the value just
                    // parsed, but nothing is shown from it.
                    mainChannel = gson.fromJson(response, Channels.class);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }


                getOtherLinkInfo(catId, subCatId, maincatid);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", Constant.Token);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(getActivity()).add(stringRequest);
    }

    private void getOtherLinkInfo(final String catId, final String subCatId, final String maincatid) {
        String url = Constant.OtherLink + "&catid=" + catId + "&subcatid=" + subCatId + "&maincatid=" + maincatid;

        Log.d("IndividualFrag", "url Other Link : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("IndividualFrag", "response Other Link : " + response);

                // The spinner stops before parsing because this is the last request and no later
                // step turns it off.
                swipeRefreshLayout.setRefreshing(false);
                Gson gson = new GsonBuilder().create();
                try {
                    otherLinks = gson.fromJson(response, OtherLinks.class);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    return;
                }

                // Reached only after all three responses of this chain have parsed without a
                // caught exception.
                checkAdapter();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("token", Constant.Token);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Reads the three static results that this chain has just set; the chosen list's items are
     * coloured in turn and bound with a new adapter, and the title names which list is shown.
     */
    private void checkAdapter() {
        // A fragment that has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }
        // Individual empty with channels present shows channels; individual links present show
        // individual links, with or without channels; both empty shows other links.
        if (main.getIndividuallinks().isEmpty() && !mainChannel.getChannels().isEmpty()) {

            String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            // For four channels and three colours the colours run 0, 1, 2, 0.
            for (int i = 0; i < mainChannel.getChannels().size(); i++) {
                if (color == gridColors.length) {
                    color = 0;
                }
                mainChannel.getChannels().get(i).gridColor = gridColors[color];
                color++;
            }

            channelAdapter = new GridAdapterChannel(getActivity(), R.layout.main_grid_item, mainChannel.getChannels());
            listView.setAdapter(channelAdapter);

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Channels Others");

        } else if (!main.getIndividuallinks().isEmpty()) {

            String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            for (int i = 0; i < main.getIndividuallinks().size(); i++) {
                if (color == gridColors.length) {
                    color = 0;
                }
                main.getIndividuallinks().get(i).gridColor = gridColors[color];
                color++;
            }

            // The individual links list is passed as both list arguments of the adapter.
            adapter = new GridAdapterIndividual(getActivity(), R.layout.main_grid_item, main.getIndividuallinks(), main.getIndividuallinks());
            listView.setAdapter(adapter);

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Channel");
        } else if (main.getIndividuallinks().isEmpty() && mainChannel.getChannels().isEmpty()) {

            String[] gridColors = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            // Reached only when the two earlier lists are both empty; an empty other links list
            // binds an empty adapter.
            for (int i = 0; i < otherLinks.getChannels().size(); i++) {
                if (color == gridColors.length) {
                    color = 0;
                }
                otherLinks.getChannels().get(i).gridColor = gridColors[color];
                color++;
            }

            otherAdapter = new GridAdapterOther(getActivity(), R.layout.main_grid_item, otherLinks.getChannels(), otherLinks.getChannels());
            listView.setAdapter(otherAdapter);

            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("All Channels");
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadStartAppInterstitial() {
        // Shown only when the first location setting equals "startadd", independent of the sixth
        // setting used for banners.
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

    @Override
    public void onDestroy() {
        // mAdView stays null until showBannerAdd runs, since onCreateView never assigns it here,
        // so the check covers a fragment destroyed before the posted runnable ran.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses before the fragment and StartApp after it; startAppAd is set in
        // onCreateView, which runs before these callbacks.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        // Unlike the other list fragments, no title is set on resume; checkAdapter sets it when a
        // list is bound.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        startAppAd.onResume();

    }

    public void showBannerAdd(View view) {
        // Each call looks up the same adView view and issues a new load request.
        mAdView = view.findViewById(R.id.adView);
        mAdView.bringToFront();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Does nothing until the interstitial has finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
