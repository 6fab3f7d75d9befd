// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), written for running
// this app here. It has only the members the app calls.
package com.google.android.gms.ads;

/** An ad request. It carries nothing, because no ad server is contacted. */
public final class AdRequest {

    /** The error code given to listeners: no ad server answers here, so there is never a fill. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
