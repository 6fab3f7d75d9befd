/*
 * Opens the app by keeping a daily usage counter and then moving on to StartActivity. It saves
 * today's date in preferences and, when the saved date is earlier, resets the used-character count
 * to 0. Without the remove-ads flag, the interstitial's listener controls what happens next: it
 * shows the ad once loaded, then starts StartActivity when the ad closes or fails to load. With
 * the flag set, StartActivity starts after a fixed 3-second delay. Either way the splash finishes
 * itself.
 */
package com.garmedor.camera.voice.translate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedor.camera.voice.translate.R;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    private SharedPreferences mSharedPreference;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSharedPreference = getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);

        // year first so the numeric value grows with the date
        String date = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        Log.i(TAG, "date:" + date);
        Log.i(TAG, "wit trim:" + date.replace("/", "").trim());
        // Removing the slashes leaves yyyyMMdd digits, so comparing them as integers orders the
        // days correctly.
        date = date.replace("/", "").trim();
        // On first launch only the date is stored; the used-character count is left as it is.
        if (mSharedPreference.getString(SharedPref.getSaveDateKey(), null) == null) {
            mSharedPreference.edit().putString(SharedPref.getSaveDateKey(), date).apply();
        } else {
            // When the saved day is earlier than today, the date is updated and the counter reset,
            // giving one reset per new day. A later launch on the same day changes nothing.
            if (Integer.parseInt(mSharedPreference.getString(SharedPref.getSaveDateKey(), null)) < Integer.parseInt(date)) {
                mSharedPreference.edit().putString(SharedPref.getSaveDateKey(), date).apply();
                mSharedPreference.edit().putInt(SharedPref.getUsedCharacterKey(), 0).apply();
            }
        }


        // if user is already buy premium version we disable add on this screen
        if (!mSharedPreference.getBoolean(SharedPref.getRemoveAddsKey(), false)) {

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device_id)).build());

            // Navigation waits on this listener, so the splash stays on screen until the ad closes
            // or fails to load.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    finish();
                }
            });
        } else {
            // not show interstial add
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "interstial is not loaded due to buy in splash activit");

                    // Premium users reach the same StartActivity screen, but only after the fixed
                    // delay.
                    startActivity(new Intent(SplashActivity.this, StartActivity.class));
                    finish();
                }
            }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // A premium user who leaves within the 3 s wait does not get StartActivity afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
