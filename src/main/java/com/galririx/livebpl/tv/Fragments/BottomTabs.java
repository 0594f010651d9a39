/*
 * Hosts the three bottom-navigation tabs and fetches the app's start-up settings. onCreate starts
 * the StartApp SDK, wires the navigation listener and calls getAppInfo, which shows a progress
 * dialog and posts the token to Constant.AppInfo. A successful reply fills the splash fields,
 * stores seven ad-location strings in AdsLocationPreferences, shows the splash dialog and loads
 * the Events fragment with the splash values. Every fragment change in this class goes through
 * loadFragment, which posts the transaction to mHandler; the splash fields are shared state that
 * the Events tab reads again whenever it is chosen.
 */
package com.galririx.livebpl.tv.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.galririx.livebpl.tv.MainFootBall.RssFragment;
import com.galririx.livebpl.tv.R;
import com.galririx.livebpl.tv.Utility.AdsLocationPreferences;
import com.galririx.livebpl.tv.Utility.Constant;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomTabs extends AppCompatActivity {

    public static int navItemIndex = 0;

    private static final String TAG_EVENT = "home";
    private static final String TAG_CHANNELS = "channel";
    private static final String TAG_MORE = "more";
    public static String CURRENT_TAG = TAG_EVENT;
    private Handler mHandler;
    private String[] activityTitles;
    private ActionBar actionBar;
    private BottomNavigationView navigation;
    private ProgressDialog cDialog;
    private String splashId = "", splashTime = "", splashTextDetail = "", splashImageLink = "", splashButtonLink = "", splashTextHeading = "";
    AdsLocationPreferences adsLocationPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this,getResources().getString(R.string.START_APP_ID), true);
        // With the StartApp splash and automatic interstitials turned off, StartApp ads appear
        // only where code requests them.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_bottom_tabs);
        // Created here because the reply handler in getAppInfo writes the ad locations into it.
        adsLocationPrefs = new AdsLocationPreferences(BottomTabs.this);
        mHandler = new Handler();
        actionBar = getSupportActionBar();
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        actionBar.setTitle("Events");
        // onCreate itself loads no fragment; the Events fragment is first loaded from the
        // getAppInfo reply, so if that request fails this class puts nothing in the content frame
        // until a tab is tapped.
        getAppInfo();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Each case sets the title and swaps the content, returning true so the bar marks the
            // item as selected; any other id returns false and the selection does not move.
            switch (item.getItemId()) {
                case R.id.navigation_event:
                    actionBar.setTitle("Events");
                    RssFragment homeFragment = new RssFragment();
                    // These keys, including "splasTextDetail" as spelled, are the same ones
                    // getAppInfo uses, so the Events fragment gets the same arguments either way.
                    // Before the reply arrives the fields are still empty strings.
                    Bundle bundle = new Bundle();
                    bundle.putString("splashHeading", splashTextHeading);
                    bundle.putString("splashTime", splashTime);
                    bundle.putString("splashButtonLink", splashButtonLink);
                    bundle.putString("splasTextDetail", splashTextDetail);
                    bundle.putString("splashImageLink", splashImageLink);
                    homeFragment.setArguments(bundle);
                    loadFragment(homeFragment);
                    return true;
                case R.id.navigation_channel:
                    actionBar.setTitle("Channels");
                    // A fresh fragment is built on each tap; nothing is reused between selections.
                    loadFragment(MainCategoryFragment.newInstance(0));
                    return true;
                case R.id.navigation_more:
                    actionBar.setTitle("More");
                    loadFragment(new MoreFragment());
                    return true;
            }
            return false;
        }
    };

    public void setActionBarTitle(String heading) {
        getSupportActionBar().setTitle(heading);
    }

    private void getAppInfo() {
        // The dialog is built on the first call and reused on later ones.
        if (cDialog == null) {
            cDialog = Constant.createProgressDialog(BottomTabs.this);
        }
        cDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.AppInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed first so the dialog goes away even when the parsing below fails.
                        cDialog.dismiss();
                        Log.e("ads_location", "response info : " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString returns any value as text, so this yields "missing" when
                            // the server sends that string and the object's JSON text otherwise,
                            // which sends control to the else branch.
                            String status = jsonObject.getString("splashinfo");
                            // On "missing" the splash fields keep their current values, empty
                            // strings on the first call, and the dialog below is still shown with
                            // them.
                            if (status.equals("missing")) {
                                status = jsonObject.getString("splashinfo");
                            } else {
                                JSONObject mJsonObject = jsonObject.getJSONObject("splashinfo");
                                splashId = mJsonObject.getString("splashid");
                                splashTime = mJsonObject.getString("splashtime");
                                splashTextHeading = mJsonObject.getString("splashtextheading");
                                splashTextDetail = mJsonObject.getString("splashtextdetail");
                                splashImageLink = mJsonObject.getString("splashimagelink");
                                splashButtonLink = mJsonObject.getString("splashbuttonlink");
                            }
                            // All seven location keys are read before any is stored, so one
                            // missing key throws JSONException and nothing is stored, nor is the
                            // splash dialog shown or the fragment loaded.
                            JSONObject adsLocationObject = jsonObject.getJSONObject("adlocations");
                            String location1 = adsLocationObject.getString("location1");
                            String location2 = adsLocationObject.getString("location2");
                            String location3 = adsLocationObject.getString("location3");
                            String location4 = adsLocationObject.getString("location4");
                            String location5 = adsLocationObject.getString("location5");
                            String location6 = adsLocationObject.getString("location6");
                            String location7 = adsLocationObject.getString("location7");
                            adsLocationPrefs.setFirstLocation(location1);
                            adsLocationPrefs.setSecondLocation(location2);
                            adsLocationPrefs.setThirdLocation(location3);
                            adsLocationPrefs.setFourthLocation(location4);
                            adsLocationPrefs.setFiveLocation(location5);
                            adsLocationPrefs.setSixLocation(location6);
                            adsLocationPrefs.setSevenLocation(location7);
                            // The dialog opens before the fragment swap; loadFragment only posts
                            // the transaction, so the swap happens after this handler returns.
                            showSplashDialog(splashTime, splashTextHeading, splashImageLink, splashTextDetail, splashButtonLink);
                            RssFragment homeFragment = new RssFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("splashHeading", splashTextHeading);
                            bundle.putString("splashTime", splashTime);
                            bundle.putString("splashButtonLink", splashButtonLink);
                            bundle.putString("splasTextDetail", splashTextDetail);
                            bundle.putString("splashImageLink", splashImageLink);
                            homeFragment.setArguments(bundle);
                            loadFragment(homeFragment);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the dialog is closed; no settings are
                        // stored and no fragment is loaded.
                        cDialog.dismiss();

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
        Constant.getRequestQueue(BottomTabs.this).add(stringRequest);
    }


    private void showSplashDialog(String splashTime, String splashHeading, String splashImageLink, String splashTextDetail, final String splashButtonLink) {

        // Appending "000" turns seconds into milliseconds: "5" becomes 5000. An empty splashTime
        // gives "000", which parses to 0, so the dialog closes as soon as the posted runnable
        // runs. Values above 2147483 exceed int and make parseInt throw NumberFormatException.
        int time = Integer.parseInt(splashTime + "000");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_splash, null);
        TextView splashHeadingTv = dialogLayout.findViewById(R.id.splashHeading);
        TextView splashTextDetailTv = dialogLayout.findViewById(R.id.splashTextDetail);
        ImageView splashImageView = dialogLayout.findViewById(R.id.spashButtonLick);
        ImageView crossIcon = dialogLayout.findViewById(R.id.cross_icon_iv);
        splashHeadingTv.setText(splashHeading);
        splashTextDetailTv.setText(splashTextDetail);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The auto-close timer uses a local Handler; the cross removes the pending runnable, and
        // the isShowing check covers a dialog closed another way before the timer fires.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                handler.removeCallbacks(runnable);
            }
        });
        // Glide fetches the image from splashImageLink asynchronously and fills the view when it
        // arrives.
        Glide.with(this).load(splashImageLink).dontAnimate().into(splashImageView);
        splashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link only shows a toast; any other text is passed as it is to Uri.parse
                // and opened with ACTION_VIEW.
                if (!splashButtonLink.isEmpty()) {
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(splashButtonLink));
                    startActivity(i);
                } else {
                    Toast.makeText(BottomTabs.this, "Empty Link", Toast.LENGTH_SHORT).show();
                }
            }
        });
        handler.postDelayed(runnable, time);
    }

    /***
     * Replaces the content frame with the given fragment
     */
    private void loadFragment(final Fragment fragment) {
        // Posting defers the transaction until the current callback returns, so the reply handler
        // or navigation listener that called this finishes first.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame_container, fragment);
                // Each change goes on the back stack, so Back steps through earlier tabs before
                // leaving the activity.
                fragmentTransaction.addToBackStack(null);
                // Allows the swap even after the activity has saved its state, as when a network
                // reply arrives in the background; such a transaction may be lost if the state is
                // restored.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        mHandler.post(mPendingRunnable);
    }

}
