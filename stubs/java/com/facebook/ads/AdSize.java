// Stand-in for the Facebook Audience Network SDK (com.facebook.ads) that shows no ads: banner size constant.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
