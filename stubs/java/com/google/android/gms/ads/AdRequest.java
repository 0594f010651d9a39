// Stand-in for the AdMob SDK (com.google.android.gms.ads) that shows no ads: a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
