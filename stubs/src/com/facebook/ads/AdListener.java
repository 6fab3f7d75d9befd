// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdListener), written for
// running this app here. It has only the methods the app implements.
package com.facebook.ads;

/** Ad events. */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
