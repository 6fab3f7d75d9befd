// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), written for running this
// app here. It has only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner view that can be used in XML layouts. There is no ad server, so every load
 * fails with no fill. The failure is posted to the main looper and goes to the listener that is
 * set when it runs, because the app often sets the listener right after loadAd.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void pause() {
    }

    public void resume() {
    }

    /** After this call, failures that are still waiting to be delivered are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
