// Stand-in for the StartApp SDK that shows no ads: the interstitial never loads and its listeners are never called.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void onBackPressed(Context context) {
    }

    public void loadAd(AdEventListener listener) {
    }

    public void showAd(AdDisplayListener listener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
