/*
 * Shows a grid for one category of SplashAddActivty.MainCatList, picked by the section number
 * passed to newInstance. A category with subcategories is shown straight from that list; otherwise
 * three POST requests run in a chain, their JSON is parsed with Gson into Individual, Channels and
 * OtherLinks, and checkAdapter installs exactly one of three grid adapters. The static
 * MainScreen.startedFlag is shared by all instances: it gates loading in onCreateView and is
 * lowered while a chain is in flight. The search box filters whichever adapter the grid is
 * showing. Interstitial and banner ad networks are chosen by strings from AdsLocationPreferences,
 * and the back key asks before finishing the activity.
 */
package com.galririx.livebpl.tv.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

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
import com.galririx.livebpl.tv.IndividualLinkData.Individual;
import com.galririx.livebpl.tv.MainFootBall.MainScreen;
import com.galririx.livebpl.tv.OtherLinksData.OtherLinks;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.SplashAddActivty;
import com.galririx.livebpl.tv.SubCategoryData.Subcategory;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainCategoryFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the section number and onCreateView reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    StartAppAd startAppAd;
    LinearLayout startAppLayout, admobLayout;
    private Context context;
    private GridView gridView;
    private ProgressDialog cDialog;
    /**
     * Parsed result of the first request in the chain; checkAdapter and the search listener both
     * read it.
     */
    public Individual main;
    /**
     * Parsed result of the second request, set only after main has been parsed.
     */
    public Channels mainChannel;
    /**
     * Parsed result of the last request. Because the chain sets it last, a null value tells the
     * search listener that no grid adapter exists yet.
     */
    public OtherLinks otherLinks;
    /**
     * At most one of these three adapters is installed on the grid by checkAdapter; the others
     * stay null or keep stale values.
     */
    private GridAdapterChannel channelAdapter;
    private GridAdapterOther otherAdapter;
    private GridAdapterIndividual adapter;
    /**
     * Starts as the view with id adView_main_channels, but showBannerAdd reassigns it to the view
     * with id adView, and onResume, onPause and onDestroy act on whichever was set last.
     */
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Index of this fragment's category in SplashAddActivty.MainCatList.
     */
    private int sectionNumber;
    private GridAdapterSubCat subCategAdapter;
    /**
     * Taken from the current category's subcategory list, so colour changes made by setGridAdapter
     * land on the shared list entries.
     */
    private List<Subcategory> subcatList;
    /**
     * Created in onCreate on the main thread, so runnables posted by loadFragment run there.
     */
    private Handler mHandler;
    private SearchView searchView = null;
    private SearchView.OnQueryTextListener queryTextListener;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private LinearLayout fb_add_ly;
    private AdView adViewFb;
    private InterstitialAd interstitialAdFb;
    /**
     * Set only when onCreateView finds startedFlag true; every ad-choosing method reads it.
     */
    AdsLocationPreferences locationPrefs;
    /**
     * Shared by both buttons of the exit dialog. Only the positive button finishes the host
     * activity; the negative one does nothing here, and the dialog closes on its own after either
     * click.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                getActivity().finish();
            }
        }
    };

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static MainCategoryFragment newInstance(int sectionNumber) {
        // Using arguments rather than a constructor parameter keeps the section number across
        // fragment recreation, since the framework restores the arguments Bundle.
        MainCategoryFragment fragment = new MainCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private com.google.android.gms.ads.InterstitialAd newInterstitialAd() {
        // Built with the context saved in onCreateView, so this must run after that assignment.
        // The listener set here does nothing; checkAdsLocation replaces it when the admob
        // interstitial is wanted.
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
        // Bound to the thread running onCreate, which is the main thread.
        mHandler = new Handler();
// specifying that this fragment has an options menu
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the search action to the host's options menu; the menu item must have a SearchView
        // as its action view for the rest to take effect.
        inflater.inflate(R.menu.search_bar, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The searchable configuration comes from the host activity's component, not from this
        // fragment.
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.
                    getSearchableInfo(getActivity().getComponentName()));

            queryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.i("onQueryTextChange", newText);
                    // These branches must mirror the ones that installed the grid's adapter
                    // (setGridAdapter or checkAdapter), or the filter runs on an adapter the grid
                    // is not showing. An empty subcategory list applies no filter at all, and
                    // neither does a request chain that has not ended or has failed.
                    if (SplashAddActivty.MainCatList.get(sectionNumber).getSubcategories() != null) {
                        subcatList = SplashAddActivty.MainCatList.get(sectionNumber).getSubcategories();
                        if(subcatList.size()>0) {
                            subCategAdapter.getFilter().filter(newText);
                        }
                    } else if (otherLinks == null) {
                        // No grid adapter has been set yet.
                    } else if (main.getIndividuallinks().isEmpty() && !mainChannel.getChannels().isEmpty()) {
                        channelAdapter.getFilter().filter(newText);
                    } else if (!main.getIndividuallinks().isEmpty()) {
                        adapter.getFilter().filter(newText);
                    } else if (main.getIndividuallinks().isEmpty() && mainChannel.getChannels().isEmpty()) {
                        otherAdapter.getFilter().filter(newText);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning true marks the submit as handled, so the SearchView does not fire
                    // its default search intent; filtering happens only through onQueryTextChange.
                    Log.i("onQueryTextSubmit", query);

                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Posting the transaction to mHandler runs it after the current message finishes instead of
     * inside the caller. commitAllowingStateLoss lets the commit go through even after the
     * activity has saved its state. addToBackStack means back returns to the replaced fragment.
     */
    private void loadFragment(final Fragment fragment) {

        Runnable pendingRunnable = new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);

                fragmentTransaction.replace(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        mHandler.post(pendingRunnable);

    }

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // context is taken from the fragment here, so every method that uses it needs onCreateView
        // to have run first.
        final View rootView = inflater.inflate(R.layout.fragment_main_channels, container, false);
        context = getContext();
        startAppAd = new StartAppAd(context);
        startAppLayout = rootView.findViewById(R.id.start_add_ly);
        admobLayout = rootView.findViewById(R.id.admob_ly);
        fb_add_ly = rootView.findViewById(R.id.fb_ads_ly);

        // Non-null only when onCreateView runs again on the same instance, for example when the
        // fragment comes back from the back stack. The old Facebook ad objects are destroyed
        // before new ones take their place.
        if (adViewFb != null) {
            adViewFb.destroy();
            interstitialAdFb.destroy();
        }
        adViewFb = new AdView(context, context.getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        interstitialAdFb = new InterstitialAd(context, context.getResources().getString(R.string.facebook_inters));

        gridView = rootView.findViewById(R.id.grid_view);


        mAdView = rootView.findViewById(R.id.adView_main_channels);
        // While another fragment's request chain is in flight this flag is false, and this whole
        // block is skipped. No grid is filled, no ads are set up and locationPrefs stays null.
        if (MainScreen.startedFlag) {
            if (SplashAddActivty.MainCatList.size() > 0) {
                // The dialog object is created once per fragment instance and reused whenever the
                // view is rebuilt.
                if (cDialog == null) {
                    cDialog = Constant.createProgressDialog(context);
                }
                cDialog.show();
                // sectionNumber is assigned only inside this branch, so it keeps its default 0
                // otherwise.
                sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
                String maincatid = SplashAddActivty.MainCatList.get(sectionNumber).getMaincatid();
                String subcatid = SplashAddActivty.MainCatList.get(sectionNumber).getSubcatid();
                String catId = SplashAddActivty.MainCatList.get(sectionNumber).getId();

                // A non-null subcategory list is used locally and sends no request, even when it
                // is empty. A null list starts the network chain.
                if (SplashAddActivty.MainCatList.get(sectionNumber).getSubcategories() != null) {
                    subcatList = SplashAddActivty.MainCatList.get(sectionNumber).getSubcategories();
                    setGridAdapter(subcatList);
                } else {
                    getIndividualLinkInfo(catId, subcatid, maincatid);
                }
            } else if (cDialog != null) {
                cDialog.dismiss();
            }

            // Once the StartApp ad arrives, loadStartAppInterstitial shows it only if the first ad
            // location is "startapp".
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    loadStartAppInterstitial();
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {

                }
            });
            locationPrefs = new AdsLocationPreferences(context);
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
            // A Leadbolt session starts only on a fresh creation, not when the fragment is
            // restored from saved state.
            if (savedInstanceState == null) {

                AppTracker.setModuleListener(leadboltListener);
                AppTracker.startSession(context, getResources().getString(R.string.LEADBOLT_API_KEY));

            }
            // The module is cached before checkAdsLocation runs. When caching finishes,
            // leadboltListener.onModuleCached may show it a second time if the location is
            // "leadbolt".
            cacheLeadBolt();
            checkAdsLocation();
            checkBannerAdsLocation(rootView);


        }


        return rootView;
    }

    private void loadStartAppInterstitial() {
        // Ads are loaded from several networks at once; this check makes sure only the configured
        // one is actually displayed.
        if (locationPrefs.getFirstLocation().equals("startapp")) {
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


    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        startAppAd.onResume();
        // The key listener is called only while the root view holds focus, so the view is made
        // focusable and takes focus first.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the up event of the back key is consumed, so it does not reach the
                // activity's own back handling and the dialog appears instead. The down event is
                // passed on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    new AlertDialog.Builder(context)
                            .setMessage("Are you sure you want to exit?")
                            .setPositiveButton(android.R.string.yes, exitDialogListener)
                            .setNegativeButton(android.R.string.no, exitDialogListener)
                            .show();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (interstitialAdFb != null) {
            interstitialAdFb.destroy();
        }
        if (adViewFb != null) {
            adViewFb.destroy();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Clears the static module listener so AppTracker keeps no reference to this fragment's
        // listener, whose callbacks call getActivity.
        AppTracker.setModuleListener(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The AdMob view is paused before the fragment pauses, and StartApp is paused after it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Returning false leaves the search item to the default handling, so its action view
            // expands.
            return false;
        } else {
            // Any other item attaches the same query listener to the search view again.
            searchView.setOnQueryTextListener(queryTextListener);
            return super.onOptionsItemSelected(item);
        }
    }

    private void checkAdapter() {
        // The flag is raised before the isAdded check, so even a detached fragment ends the
        // in-flight state for the others.
        MainScreen.startedFlag = true;
        // A fragment that has left its activity shows nothing.
        if (!isAdded()) {
            return;
        }
        // This relies on main, mainChannel and otherLinks all being set by the finished chain. The
        // branches pick exactly one adapter: channels when there are no individual links,
        // individual links whenever there are some, or other links when both are empty.
        if (main.getIndividuallinks().isEmpty() && !mainChannel.getChannels().isEmpty()) {
            // Colours are handed out in turn and wrap around. With 3 colours and 5 channels the
            // indices are 0, 1, 2, 0, 1.
            String colors[] = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            for (int i = 0; i < mainChannel.getChannels().size(); i++) {
                if (color == colors.length) {
                    color = 0;
                }
                mainChannel.getChannels().get(i).gridColor = colors[color];
                color++;
            }
            // The adapter wraps the parsed list itself, so the colours written above are what it
            // displays.
            channelAdapter = new GridAdapterChannel(context, R.layout.grid_child, mainChannel.getChannels());
            gridView.setAdapter(channelAdapter);
            channelAdapter.notifyDataSetChanged();
        } else if (!main.getIndividuallinks().isEmpty()) {
            String colors[] = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            for (int i = 0; i < main.getIndividuallinks().size(); i++) {
                if (color == colors.length) {
                    color = 0;
                }
                main.getIndividuallinks().get(i).gridColor = colors[color];
                color++;
            }
            // The same list is passed twice, presumably as the full list and as the list to
            // filter.
            adapter = new GridAdapterIndividual(context, R.layout.grid_child, main.getIndividuallinks(), main.getIndividuallinks());
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (main.getIndividuallinks().isEmpty() && mainChannel.getChannels().isEmpty()) {
            String colors[] = getResources().getStringArray(R.array.colors_grid_list);
            int color = 0;
            for (int i = 0; i < otherLinks.getChannels().size(); i++) {
                if (color == colors.length) {
                    color = 0;
                }
                otherLinks.getChannels().get(i).gridColor = colors[color];
                color++;
            }
            otherAdapter = new GridAdapterOther(context, R.layout.grid_child, otherLinks.getChannels(), otherLinks.getChannels());
            gridView.setAdapter(otherAdapter);
            otherAdapter.notifyDataSetChanged();
        } else {
            // This branch cannot be reached, because the three conditions above cover every
            // combination. It would also leave the dialog showing.
            return;
        }
        // getOtherLinkInfo has already dismissed the dialog before calling here, so this second
        // dismiss has no visible effect.
        cDialog.dismiss();
    }

    private void getIndividualLinkInfo(final String catId, final String subcatid, final String maincatid) {
        // The three requests run as a chain: individual links, then channels, then other links,
        // each started from the previous one's success callback. startedFlag stays false until
        // checkAdapter, setGridAdapter or a failure sets it back to true, and onCreateView loads
        // nothing while it is false. So a fragment created while another fragment's chain is in
        // flight shows an empty grid.
        MainScreen.startedFlag = false;
        // The ids go into the query string without encoding. For ids 5, 0 and 2 the URL ends with
        // "&catid=5&subcatid=0&maincatid=2". Only the token travels in the POST body, through
        // getParams.
        String url = Constant.IndividualLinks + "&catid=" + catId + "&subcatid=" + subcatid + "&maincatid=" + maincatid;
        Log.d(VolleyLog.TAG, "individual Url : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(VolleyLog.TAG, "response Individual Link : " + response);
                        Gson gson = new GsonBuilder().create();
                        // On malformed JSON the exception is logged and the chain stops here, so
                        // the channel and other-link requests are never sent.
                        try {
                            main = gson.fromJson(response, Individual.class);
                            getChannelInfo(catId, subcatid, maincatid);
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            exception.printStackTrace();
                            cDialog.dismiss();
                            MainScreen.startedFlag = true;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network failure stops the chain here. The dialog closes and the flag is
                // released, but no adapter is installed, so the grid stays empty.
                cDialog.dismiss();
                MainScreen.startedFlag = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as a form field in the POST body; all three requests send the same field.
                params.put("token", Constant.Token);
                return params;
            }

        };

        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier; all
        // three requests use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the queue that Constant provides for this context, so the callbacks are delivered
        // on the main thread as Volley does by default.
        Constant.getRequestQueue(context).add(stringRequest);
    }

    private void getChannelInfo(final String catId, final String subcatid, final String maincatid) {
        String url = Constant.Channel + "&catid=" + catId + "&subcatid=" + subcatid + "&maincatid=" + maincatid;
        Log.d(VolleyLog.TAG, "url Channel Link : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(VolleyLog.TAG, "response Channel Link : " + response);
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Overwrites any value left from an earlier chain; only after it
                            // parses does the third request start.
                            mainChannel = gson.fromJson(response, Channels.class);
                            getOtherLinkInfo(catId, subcatid, maincatid);
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            exception.printStackTrace();
                            // Like the first step, a parse failure here ends the chain with the
                            // grid left empty.
                            cDialog.dismiss();
                            MainScreen.startedFlag = true;
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cDialog.dismiss();
                MainScreen.startedFlag = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Constant.Token);
                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(context).add(stringRequest);
    }

    private void getOtherLinkInfo(final String catId, final String subcatid, final String maincatid) {
        String url = Constant.OtherLink + "&catid=" + catId + "&subcatid=" + subcatid + "&maincatid=" + maincatid;
        Log.d(VolleyLog.TAG, "url Other Link : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(VolleyLog.TAG, "response Other Link : " + response);
                        // Unlike the first two steps, this one closes the dialog before parsing.
                        // It is therefore closed whether the JSON parses or not.
                        cDialog.dismiss();
                        Gson gson = new GsonBuilder().create();
                        try {
                            // Only after this assignment are all three results present, which
                            // checkAdapter relies on.
                            otherLinks = gson.fromJson(response, OtherLinks.class);
                            checkAdapter();
                        } catch (IllegalStateException | JsonSyntaxException exception) {
                            exception.printStackTrace();
                            // On a parse failure otherLinks keeps its earlier value and the grid
                            // adapter is left unchanged.
                            MainScreen.startedFlag = true;
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cDialog.dismiss();
                MainScreen.startedFlag = true;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Constant.Token);
                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Constant.getRequestQueue(context).add(stringRequest);
    }


    private void setGridAdapter(final List<Subcategory> subcat) {
        // The subcategory path makes no requests, so it releases the flag at once.
        MainScreen.startedFlag = true;
        String colors[] = getResources().getStringArray(R.array.colors_grid_list);
        int color = 0;
        for (int i = 0; i < subcat.size(); i++) {
            if (color == colors.length) {
                color = 0;
            }
            // Writes to the shared list entries from SplashAddActivty, so the colours stay on the
            // same items each time the view is rebuilt.
            subcat.get(i).gridColor = colors[color];
            color++;
        }
        // The subcategory grid appears only after a 2000 ms delay, so the progress dialog stays up
        // for at least two seconds. A search typed meanwhile already filters its adapter.
        subCategAdapter = new GridAdapterSubCat(context, R.layout.grid_child, subcat);
        // The Handler is created on the thread running onCreateView, which is the main thread, so
        // the grid is updated on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                cDialog.dismiss();
                gridView.setAdapter(subCategAdapter);

            }
        }, 2000);


    }

    private void checkBannerAdsLocation(View rootView) {
        // The "seven" location string picks a banner network. Each branch shows that network's
        // layout and hides the others, and unknown strings change nothing.
        if (locationPrefs.getSevenLocation().equals("admob")) {
            startAppLayout.setVisibility(View.GONE);
            admobLayout.setVisibility(View.VISIBLE);
            fb_add_ly.setVisibility(View.GONE);
            showBannerAdd(rootView);

        } else {
            if (locationPrefs.getSevenLocation().equals("startapp")) {
                startAppLayout.setVisibility(View.VISIBLE);
                admobLayout.setVisibility(View.GONE);
                fb_add_ly.setVisibility(View.GONE);
                Banner startAppBanner = rootView.findViewById(R.id.startAppBanner);
                startAppBanner.showBanner();
            } else {
                // For "leadbolt" all three banner layouts are hidden, since no Leadbolt banner is
                // placed here.
                if (locationPrefs.getSevenLocation().equals("leadbolt")) {
                    startAppLayout.setVisibility(View.GONE);
                    admobLayout.setVisibility(View.GONE);
                    fb_add_ly.setVisibility(View.GONE);

                } else {
                    // The Facebook choice is compared with a string resource, not a literal like
                    // the other branches.
                    if (locationPrefs.getSevenLocation().equals(context.getResources().getString(R.string.fb_ads))) {
                        startAppLayout.setVisibility(View.GONE);
                        admobLayout.setVisibility(View.GONE);
                        fb_add_ly.setVisibility(View.VISIBLE);
                        showFbBanner(rootView);
                    } else {
                        // "noad" hides the StartApp and AdMob layouts and leaves the Facebook
                        // layout as the XML set it.
                        if (locationPrefs.getSevenLocation().equals("noad")) {
                            startAppLayout.setVisibility(View.GONE);
                            admobLayout.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }

    public void showBannerAdd(View view) {

        // Searches the whole root view for R.id.adView and moves it to the top of its parent's
        // drawing order before loading a request.
        mAdView = view.findViewById(R.id.adView);
        mAdView.bringToFront();
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    private void checkAdsLocation() {
        // The "first" location string picks the interstitial network. For "admob" the do-nothing
        // listener from newInterstitialAd is replaced, so the ad already requested by
        // loadInterstitial is shown as soon as it loads.
        if (locationPrefs.getFirstLocation().equals("admob")) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });


        } else {
            if (locationPrefs.getFirstLocation().equals("startapp")) {
                StartAppAd.onBackPressed(context);
            } else {
                if (locationPrefs.getFirstLocation().equals("leadbolt")) {
                    showLeadBolt();
                } else {
                    if (locationPrefs.getFirstLocation().equals(context.getResources().getString(R.string.fb_ads))) {
                        showFbInters();
                    } else {
                        // With "noad", or any unknown string, no interstitial is requested from
                        // here.
                        if (locationPrefs.getFirstLocation().equals("noad")) {

                        }
                    }
                }
            }

        }
    }


    private void showLeadBolt() {
        // Asks AppTracker to show the module under the same name that cacheLeadBolt cached.
        AppTracker.loadModule(context, "inapp");
    }

    private void cacheLeadBolt() {

        // Destroys any module left from an earlier view before caching a new one, so the caching
        // callback refers to the fresh load.
        AppTracker.destroyModule();
        AppTracker.loadModuleToCache(context, "inapp");
    }

    private void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        // Starts loading right away; nothing is shown unless checkAdsLocation has installed a
        // listener that calls showInterstitial.
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // The ad is shown only once it has finished loading, and never when the interstitial has
        // not been created.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void showFbInters() {
        // The listener is set before loadAd, so the ad is shown the moment it loads and never
        // waits for a later trigger.
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Interstitial failed to load
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial loaded successfully
                // Show the ad
                interstitialAdFb.show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Interstitial ad impression logged callback
            }
        });
        interstitialAdFb.loadAd();
    }

    private void showFbBanner(View rootView) {
        // adViewFb is created fresh in each onCreateView, so this adds one banner to the layout
        // per view.
        fb_add_ly.addView(adViewFb);
        adViewFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }
        });
        adViewFb.loadAd();
    }

    /**
     * Kept as a field so onCreateView can register it with AppTracker and onDestroy can remove it.
     */
    private AppModuleListener leadboltListener = new AppModuleListener() {
        @Override
        public void onModuleLoaded(String s) {

        }

        @Override
        public void onModuleFailed(String s, String s1, boolean b) {

        }

        @Override
        public void onModuleClicked(String s) {

        }

        @Override
        public void onModuleCached(String s) { // ads being cached
            // The work is moved onto the UI thread through the host activity. The ad is shown when
            // the cache is ready, but only if "leadbolt" is still the first location.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (locationPrefs.getFirstLocation().equals("leadbolt")) {
                        showLeadBolt();
                    }
                }
            });
        }

        @Override
        public void onModuleClosed(String s, boolean b) { // after interstitial ad closed
            // The posted runnable does nothing, so closing the module leaves this fragment's state
            // as it was.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

}
