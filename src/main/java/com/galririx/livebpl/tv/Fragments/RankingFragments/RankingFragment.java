/*
 * Shows batting and bowling rankings, each in its own three-page pager, surrounded by interstitial
 * and banner ads whose network is chosen from stored preferences. onCreateView finds the views,
 * starts the ranking download and creates the ad objects. It then runs checkAdsLocation and
 * checkBannerAdsLocation to pick the networks, and installs two header click handlers that show
 * one pager and hide the other. The download callback fills the static category list, labels the
 * two headers and only then builds both pagers, so pages exist only after a good response.
 * onResume adds an exit prompt on Back, and the lifecycle methods pass pause, resume and destroy
 * on to the ad objects.
 */
package com.galririx.livebpl.tv.Fragments.RankingFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.galririx.livebpl.tv.Adapters.GridAdapterIndividual;
import com.galririx.livebpl.tv.Adapters.GridAdapterOther;
import com.galririx.livebpl.tv.Adapters.GridAdapterSubCat;
import com.galririx.livebpl.tv.ChannelData.Channels;
import com.galririx.livebpl.tv.ChannelData.GridAdapterChannel;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingOdiFragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingT20Fragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Batting.BattingTestFragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Bowling.BowlingOdiFragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Bowling.BowlingT20Fragment;
import com.galririx.livebpl.tv.Fragments.RankingFragments.Bowling.BowlingTestFragment;
import com.galririx.livebpl.tv.IndividualLinkData.Individual;
import com.galririx.livebpl.tv.OtherLinksData.OtherLinks;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.RankingData.Model.Category;
import com.galririx.livebpl.tv.RankingData.Model.RankingModels;
import com.galririx.livebpl.tv.SubCategoryData.Subcategory;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private GridAdapterIndividual adapter;
    private GridAdapterOther otherAdapter;
    private GridAdapterChannel channelAdapter;
    private GridAdapterSubCat subCategAdapter;
    private GridView gridView;
    private Individual main;
    private Channels mainChannel;
    private OtherLinks otherLinks;
    private List<Subcategory> subcatList;
    private int sectionNumber;
    private Context context;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Created on the first ranking request and reused by later ones, so repeated calls show the
     * same dialog.
     */
    private ProgressDialog cDialog;
    private TabLayout tabLayout, tabLayout_bowling;
    private ViewPager viewPager, viewPager_bowling;
    private SearchView.OnQueryTextListener queryTextListener;
    private Handler mHandler;
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    private com.facebook.ads.AdView adViewFb;
    private LinearLayout admobLayout, startAddLayout, fb_add_ly;
    /**
     * Starts as the view found by adView_main_channels in onCreateView and is replaced by the
     * adView banner if showBannerAdd runs. Either one can be null, which is why the lifecycle
     * methods check it first.
     */
    private com.google.android.gms.ads.AdView mAdView;
    private SearchView searchView = null;
    /**
     * Static, so it outlives this fragment instance. It holds the last parsed category list, stays
     * null until a good response arrives, and each good response replaces it.
     */
    public static List<Category> category;
    private TextView batting_ranking, bowling_ranking;
    private RelativeLayout bowling_rl, batting_rl, batting_ranking_rl, bowling_ranking_rl;
    AdsLocationPreferences adsLocationPreferences;
    StartAppAd startAppAd;

    /**
     * Both buttons of the exit prompt share this listener. Only the positive button finishes the
     * host activity; the negative one just lets the dialog close.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface arg0, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                getActivity().finish();
            }
        }
    };

    /**
     * Receives AppTracker module events; only onModuleCached acts, and the other callbacks are
     * empty.
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {

        @Override
        public void onModuleLoaded(String adId) {
        }

        @Override
        public void onModuleFailed(String adId, String failureStatus, boolean willContinue) {
        }

        @Override
        public void onModuleCached(String adId) {
            // The show is posted with runOnUiThread, so the module loads on the UI thread whatever
            // thread the callback came on. It runs only when the first location is leadbolt, so a
            // module cached under another setting is not shown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adsLocationPreferences.getFirstLocation().equals("leadbolt")) {
                        showLeadBolt();
                    }
                }
            });
        }

        @Override
        public void onModuleClosed(String adId, boolean willContinue) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onModuleClicked(String adId) {
        }

    };

    /**
     * Drops any current module before caching a new inapp one; once caching ends, onModuleCached
     * in leadboltListener may show it.
     */
    private void cacheLeadBolt() {
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(context, "inapp");
    }

    /**
     * Picks the interstitial network from the first ad location; a value that matches no branch
     * shows nothing, and noad does the same. For admob, the listener set here replaces the empty
     * one from newInterstitialAd, so the ad already requested in onCreateView is shown when it
     * loads. The Facebook branch compares against the fb_ads string resource, not a literal.
     */
    private void checkAdsLocation() {
        if (adsLocationPreferences.getFirstLocation().equals("admob")) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        } else if (adsLocationPreferences.getFirstLocation().equals("startapp")) {
            StartAppAd.onBackPressed(context);
        } else if (adsLocationPreferences.getFirstLocation().equals("leadbolt")) {
            showLeadBolt();
        } else if (adsLocationPreferences.getFirstLocation().equals(context.getResources().getString(R.string.fb_ads))) {
            showFbInters();
        } else if (adsLocationPreferences.getFirstLocation().equals("noad")) {
            //no AD
        }
    }

    /**
     * Picks the banner network from the seventh location and makes only that network's container
     * visible. admob and the Facebook branch load a banner into their layout, startapp shows the
     * banner already in the layout, and leadbolt hides all three containers.
     */
    private void checkBannerAdsLocation(View v) {

        if (adsLocationPreferences.getSevenLocation().equals("admob")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            fb_add_ly.setVisibility(View.GONE);
            showBannerAdd(v);
        } else if (adsLocationPreferences.getSevenLocation().equals("startapp")) {
            startAddLayout.setVisibility(View.VISIBLE);
            admobLayout.setVisibility(View.GONE);
            fb_add_ly.setVisibility(View.GONE);
            Banner startAppBanner = v.findViewById(R.id.startAppBanner);
            startAppBanner.showBanner();
        } else if (adsLocationPreferences.getSevenLocation().equals("leadbolt")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            fb_add_ly.setVisibility(View.GONE);
        } else if (adsLocationPreferences.getSevenLocation().equals(context.getResources().getString(R.string.fb_ads))) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
            fb_add_ly.setVisibility(View.VISIBLE);
            showFbBanner(v);
        } else if (adsLocationPreferences.getSevenLocation().equals("noad")) {
            startAddLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the progress dialog, then queues a GET to the ranking_url resource. The result arrives
     * later through Volley's listeners, and both of them dismiss the dialog.
     */
    private void getRankingData() {
        if (cDialog == null) {
            cDialog = Constant.createProgressDialog(context);
        }
        cDialog.show();
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                context.getResources().getString(R.string.ranking_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(VolleyLog.TAG, "response ranking : " + response);

                        // A body that does not parse, or has fewer than two categories, leaves
                        // the pagers empty.
                        RankingModels rankingModel;
                        try {
                            // Gson returns null for an empty body, and a syntax error is mapped to
                            // null just below, so both cases reach the check that follows.
                            rankingModel = new GsonBuilder().create().fromJson(response, RankingModels.class);
                        } catch (JsonSyntaxException exception) {
                            rankingModel = null;
                        }
                        // Example: a response with one category fails size() < 2 and returns
                        // before category is assigned, so the previous list stays in place.
                        if (rankingModel == null || rankingModel.getCategories() == null || rankingModel.getCategories().size() < 2) {
                            cDialog.dismiss();
                            return;
                        }
                        // Assigned even when the fragment has left its activity, so the static
                        // list still updates in that case.
                        category = rankingModel.getCategories();

                        // Index 0 is taken as batting and index 1 as bowling.
                        bowling_ranking.setText(category.get(1).getCategory());
                        batting_ranking.setText(category.get(0).getCategory());

                        // A fragment that has left its activity builds no pages.
                        if (isAdded()) {
                            setupViewPagerBatting(viewPager);
                            setupViewPagerBowling(viewPager_bowling);
                        }


                        cDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request only closes the dialog; the headers keep their layout text and
                // no pages are built.
                cDialog.dismiss();

            }
        });
        // The first argument is the initial timeout in milliseconds; the retry count and backoff
        // multiplier keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call adds to the app's one request queue.
        Constant.getRequestQueue(context).add(stringRequest);
    }

    /**
     * The load runs asynchronously and reports to whatever listener is set on mInterstitialAd when
     * it finishes. That is why checkAdsLocation can still attach the showing listener after this
     * call.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Called from the StartApp load callback in onCreateView. It shows the loaded ad only when the
     * first location is startapp, and every display callback is empty.
     */
    private void loadStartAppInterstitial() {
        if (adsLocationPreferences.getFirstLocation().equals("startapp")) {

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
     * Each call builds a new interstitial with the unit id from resources and an empty listener;
     * nothing loads until loadInterstitial runs.
     */
    private com.google.android.gms.ads.InterstitialAd newInterstitialAd() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_layout, container, false);
        // Set first because the ad objects, the ranking request and the preference reads below all
        // use it.
        context = getContext();
        startAppAd = new StartAppAd(context);

        startAddLayout = view.findViewById(R.id.start_add_ly);
        admobLayout = view.findViewById(R.id.admob_ly);
        fb_add_ly = view.findViewById(R.id.fb_ads_ly);
        bowling_ranking_rl = view.findViewById(R.id.bowling_ranking_rl);
        batting_ranking_rl = view.findViewById(R.id.batting_ranking_rl);
        bowling_rl = view.findViewById(R.id.bowling_rl);
        batting_rl = view.findViewById(R.id.batting_rl);
        batting_ranking = view.findViewById(R.id.batting_ranking);
        bowling_ranking = view.findViewById(R.id.bowling_ranking);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager_bowling = view.findViewById(R.id.viewpager_bowling);
        tabLayout_bowling = view.findViewById(R.id.tabs_bowling);
        tabLayout = view.findViewById(R.id.tabs);

        // Handles the view being created again for the same fragment instance: the previous ad
        // objects are destroyed before new ones are made. Both are always created together just
        // below, so a non-null adViewFb means interstitialAdFb is set too.
        if (adViewFb != null) {
            adViewFb.destroy();
            interstitialAdFb.destroy();
        }
        adViewFb = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        interstitialAdFb = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.facebook_inters));
        gridView = view.findViewById(R.id.grid_view);

        mAdView = view.findViewById(R.id.adView_main_channels);
        // The response listener writes to the header TextViews, so they must be found above before
        // this request is queued.
        getRankingData();

        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                loadStartAppInterstitial();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });

        // Must exist before checkAdsLocation and checkBannerAdsLocation below, which both read it;
        // loadStartAppInterstitial also reads it.
        adsLocationPreferences = new AdsLocationPreferences(context);

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // The listener is registered and the session started only on a fresh creation, not when
        // restoring from saved state.
        if (savedInstanceState == null)
        {
            AppTracker.setModuleListener(leadboltListener);  // Important: Sets callback Class to receive AppTracker Content Module events
            AppTracker.startSession(context, getResources().getString(R.string.LEADBOLT_API_KEY)); // AppTracker is a 2 step process - First, start a session
        }

        // Caching runs on every view creation; for leadbolt, checkAdsLocation also requests the
        // module directly.
        cacheLeadBolt();
        checkAdsLocation();
        checkBannerAdsLocation(view);

        // Selecting bowling hides the batting pager and swaps the two header colours. The batting
        // handler below mirrors it, so exactly one pager is visible after any click.
        bowling_ranking_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                batting_rl.setVisibility(View.GONE);
                bowling_rl.setVisibility(View.VISIBLE);
                bowling_ranking_rl.setBackgroundColor(getResources().getColor(R.color.tab_selected_text));
                batting_ranking_rl.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

            }
        });

        batting_ranking_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bowling_rl.setVisibility(View.GONE);
                batting_rl.setVisibility(View.VISIBLE);
                batting_ranking_rl.setBackgroundColor(getResources().getColor(R.color.tab_selected_text));
                bowling_ranking_rl.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));


            }
        });

        return view;

    }


    @Override
    public void onDestroy() {
        // Each ad object is null-checked because none of them is created if onCreateView never
        // ran.
        if (interstitialAdFb != null) {
            interstitialAdFb.destroy();
        }
        if (adViewFb != null) {
            adViewFb.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The tracker is static: it must not keep this fragment's listener.
        AppTracker.setModuleListener(null);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, matching the
        // fragment's resumed period.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        startAppAd.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        startAppAd.onResume();

        //Ask before exiting when back is pressed
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events. A new key listener is
        // set on every resume and replaces the one before.
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back opens the prompt, so one press shows one dialog.
                // Returning true consumes that release, and every other key is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    new AlertDialog.Builder(context).setMessage("Are you sure you want to exit?").setPositiveButton(android.R.string.yes, exitDialogListener)
                            .setNegativeButton(android.R.string.no, exitDialogListener).show();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }


    /**
     * Gives the bowling pager its own adapter with pages in ODI, Test, T20 order and selects page
     * 0. The pages are this fragment's children, so they go with it. Tabs are attached only after
     * setAdapter.
     */
    private void setupViewPagerBowling(ViewPager viewPager) {
        RankingFragment.ViewPagerAdapter pagerAdapter = new RankingFragment.ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFrag(new BowlingOdiFragment(), getContext().getResources().getString(R.string.odi_str));
        pagerAdapter.addFrag(new BowlingTestFragment(), getContext().getResources().getString(R.string.test_str));
        pagerAdapter.addFrag(new BowlingT20Fragment(), getContext().getResources().getString(R.string.t20_str));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        setupMyViewPagerBowling();
    }

    private void setupMyViewPagerBowling() {
        tabLayout_bowling.setupWithViewPager(viewPager_bowling);
    }

    /**
     * Same steps as the bowling setup, for the batting pager and its tabs. Each good response
     * builds a new adapter with new page fragments.
     */
    private void setupViewPagerBatting(ViewPager viewPager) {
        RankingFragment.ViewPagerAdapter pagerAdapter = new RankingFragment.ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFrag(new BattingOdiFragment(), getContext().getResources().getString(R.string.odi_str));
        pagerAdapter.addFrag(new BattingTestFragment(), getContext().getResources().getString(R.string.test_str));
        pagerAdapter.addFrag(new BattingT20Fragment(), getContext().getResources().getString(R.string.t20_str));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        setupMyViewPager();
    }

    private void setupMyViewPager() {
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * FragmentStatePagerAdapter may destroy page fragments that move away from the current page
     * and keep only their saved state. When a page is needed again, getItem hands back the same
     * instance from the list.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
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
         * Keeps pages and titles aligned by index; both lists grow only through this method, so
         * getPageTitle(i) labels getItem(i).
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

    /**
     * Switches mAdView from the view found in onCreateView to the adView banner, brings it in
     * front of its siblings and loads a plain request.
     */
    public void showBannerAdd(View view) {
        mAdView = view.findViewById(R.id.adView);
        mAdView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
    }

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Asks AppTracker to load the inapp module. checkAdsLocation calls this for leadbolt, and
     * onModuleCached calls it too when the first location is leadbolt.
     */
    private void showLeadBolt() {
        AppTracker.loadModule(context, "inapp");
    }

    /**
     * Adds the shared adViewFb to its container before loading it. Every listener callback is
     * empty, so a load error changes nothing on screen.
     */
    private void showFbBanner(View view) {
        fb_add_ly.addView(adViewFb);
        adViewFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        adViewFb.loadAd();
    }

    /**
     * The interstitial is shown from onAdLoaded, so it appears as soon as the load completes; all
     * other callbacks are empty.
     */
    private void showFbInters() {
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                interstitialAdFb.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });

        interstitialAdFb.loadAd();
    }


}
