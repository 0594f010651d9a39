// Stand-in for the AdMob SDK (com.google.android.gms.ads) that shows no ads: never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
