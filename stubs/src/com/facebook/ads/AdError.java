// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdError), written for running
// this app here. It has only what the app uses: the type, plus the one error the stand-in reports.
package com.facebook.ads;

/** An ad error. The only one that exists here is NO_FILL, because there is no ad server. */
public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
