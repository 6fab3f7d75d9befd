// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), written for running
// this app here. It has only the members the app calls or overrides.
package com.google.android.gms.ads;

/** Ad events. Every method does nothing by default. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
