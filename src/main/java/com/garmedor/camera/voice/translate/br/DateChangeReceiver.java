package com.garmedor.camera.voice.translate.br;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import java.text.SimpleDateFormat;
import java.util.Date;

//Broad cast receiver for midnight call
public class DateChangeReceiver extends BroadcastReceiver {

    /**
     * Looked up again on every broadcast that carries the date-change action.
     */
    private SharedPreferences mSharedPreference;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)) {
            //whenever the date changes, check the saved date; if it is older then save the new date and reset the character record

            mSharedPreference = context.getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);

            // "yyyy/MM/dd" with the slashes removed gives the yyyyMMdd number that SplashActivity
            // also stores and compares, so a later day always compares greater.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String dates = sdf.format(new Date());
            dates = dates.replace("/", "").trim();

            // First run only stores today's date and does not reset the used-character count.
            if (mSharedPreference.getString(SharedPref.getSaveDateKey(), null) == null) {
                mSharedPreference.edit().putString(SharedPref.getSaveDateKey(), dates).apply();
            } else {
                // Reset happens only when the stored date is strictly earlier, so an equal or
                // later stored date (e.g. after the clock moves back) keeps the count.
                if (Integer.parseInt(mSharedPreference.getString(SharedPref.getSaveDateKey(), null)) < Integer.parseInt(dates)) {
                    // Two separate edits: the new date is saved before the count is zeroed.
                    mSharedPreference.edit().putString(SharedPref.getSaveDateKey(), dates).apply();
                    mSharedPreference.edit().putInt(SharedPref.getUsedCharacterKey(), 0).apply();
                }
            }

        }
    }
}
