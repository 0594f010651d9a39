// Stand-in for the Facebook Audience Network SDK (com.facebook.ads) that shows no ads: the ad type its listeners receive.
package com.facebook.ads;

public interface Ad {
}
