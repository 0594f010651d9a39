// Stand-in for the Facebook Audience Network SDK (com.facebook.ads) that shows no ads: never loaded, never shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public void show() {
    }

    public void destroy() {
    }
}
