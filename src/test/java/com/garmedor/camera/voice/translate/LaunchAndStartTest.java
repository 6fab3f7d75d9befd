/*
 * Robolectric tests of the launch path: SplashActivity's daily reset of the used character count,
 * its timed or ad-driven move to StartActivity, and the StartActivity cards. Preferences are read
 * and written by key through TestSupport.prefs, with days stored as yyyyMMdd strings built from
 * the current clock. The static helpers day and assertPrefs are reused by RateFloatDateTest.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.garmedor.camera.voice.translate.activity.DatabaseActivity;
import com.garmedor.camera.voice.translate.activity.MainActivity;
import com.garmedor.camera.voice.translate.activity.SplashActivity;
import com.garmedor.camera.voice.translate.activity.StartActivity;
import com.garmedor.camera.voice.translate.service.FloatHeadService;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndStartTest {
    /**
     * Keys for the stored day string and the used character count that assertPrefs checks.
     */
    static final String DATE = SharedPref.getSaveDateKey(), USED = SharedPref.getUsedCharacterKey();

    /**
     * Shifts the current time by whole days of 86400000 ms, so offset -1 gives yesterday's
     * yyyyMMdd string in the default time zone; the L suffix makes the product long, so it cannot
     * overflow int.
     */
    static String day(int offset) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /**
     * Clears all preferences first, so each call starts from only this day and count; a null day
     * leaves the date key unset, and commit writes before the splash screen is built.
     */
    static void splash(String storedDay, int used) {
        TestSupport.prefs().edit().clear().putString(DATE, storedDay).putInt(USED, used).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /**
     * A default of -1 makes a missing count fail against any expected count, including 0.
     */
    static void assertPrefs(String day, int used) {
        assertEquals(day, TestSupport.prefs().getString(DATE, null));
        assertEquals(used, TestSupport.prefs().getInt(USED, -1));
    }

    /**
     * When nothing was started, next is null and this throws NullPointerException rather than
     * failing an assertion.
     */
    static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashResetsUsedCountOnlyOnLaterDay() {
        // No stored day: today is stored and 300 kept. Yesterday stored: the count resets to 0.
        // Today stored: 300 stays.
        splash(null, 300);
        assertPrefs(day(0), 300);
        splash(day(-1), 300);
        assertPrefs(day(0), 0);
        splash(day(0), 300);
        assertPrefs(day(0), 300);
    }

    @Test
    public void adsRemovedOpensStartAfterThreeSeconds() {
        TestSupport.prefs().edit().putBoolean(SharedPref.getRemoveAddsKey(), true).commit();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Nothing opens after 2999 ms of looper time and StartActivity opens after one more
        // millisecond, pinning the delay at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpened(a, StartActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void adsOnOpensStartWhenInterstitialFails() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).create().get();
        // With ads on, create starts nothing; after idling, the interstitial has failed to load
        // and the splash moves on to StartActivity and finishes.
        assertNull(shadowOf(a).getNextStartedActivity());
        TestSupport.idle();
        assertOpened(a, StartActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void startCardsOpenTheirScreensAndRateDialog() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Setting up StartActivity also starts FloatHeadService, whose floating head
        // RateFloatDateTest covers.
        assertEquals(FloatHeadService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        RecyclerView rv = a.findViewById(R.id.market_rv);
        HomeGridTest.click(rv, 0, R.id.market_cv);
        assertOpened(a, MainActivity.class);
        HomeGridTest.click(rv, 1, R.id.market_cv);
        assertOpened(a, DatabaseActivity.class);
        HomeGridTest.click(rv, 2, R.id.market_cv);
        // The third card shows the rate dialog only after 1000 ms: none at 999 ms, one holding
        // like_ib at 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.like_ib));
    }
}
