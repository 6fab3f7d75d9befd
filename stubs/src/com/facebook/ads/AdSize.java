// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdSize), written for running
// this app here. It has only the size the app uses.
package com.facebook.ads;

/** A banner size. */
public final class AdSize {

    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
