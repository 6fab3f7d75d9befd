// Stand-in for the Facebook Audience Network SDK (com.facebook.ads.AdView), written for running
// this app here. It has only the members the app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * An empty banner view. There is no ad server, so every load fails with AdError.NO_FILL. The
 * error is posted to the main looper and goes to the listener that is set when it runs (if
 * any), because the app sets the listener right after loadAd.
 */
public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (!destroyed && listener != null) {
                    listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** After this call, errors that are still waiting to be delivered are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
