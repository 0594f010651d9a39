// Stand-in for the StartApp SDK that shows no ads: the ad type its listeners receive.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
