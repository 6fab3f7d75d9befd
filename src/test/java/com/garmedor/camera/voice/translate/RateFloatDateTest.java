/*
 * Robolectric tests of three behaviours: the rate dialog's buttons and check box,
 * FloatHeadService's floating head that appears for copied plain text, and DateChangeReceiver's
 * reset of the used character count. Rate dialog tests open it through Helper and advance the
 * looper one second, the delay LaunchAndStartTest measures. Date checks reuse day and assertPrefs
 * from LaunchAndStartTest.
 */
package com.garmedor.camera.voice.translate;

import static com.garmedor.camera.voice.translate.LaunchAndStartTest.assertPrefs;
import static com.garmedor.camera.voice.translate.LaunchAndStartTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.garmedor.camera.voice.translate.activity.MainActivity;
import com.garmedor.camera.voice.translate.activity.SplashActivity;
import com.garmedor.camera.voice.translate.activity.StartActivity;
import com.garmedor.camera.voice.translate.br.DateChangeReceiver;
import com.garmedor.camera.voice.translate.service.FloatHeadService;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateFloatDateTest {

    static Dialog rateDialog(StartActivity a) {
        Helper.showRateUsDialog(a);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void likeOpensStorePageAndStopsAsking() {
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog d = rateDialog(a);
        d.findViewById(R.id.like_ib).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        assertFalse(TestSupport.prefs().getBoolean(SharedPref.getRateUsClickKey(), true));
        assertFalse(d.isShowing());
    }

    @Test
    public void dontShowAgainFollowsTheCheckBox() {
        CheckBox box = rateDialog(Robolectric.buildActivity(StartActivity.class).setup().get()).findViewById(R.id.cbox);
        // Each click toggles the box and the stored check-box flag follows it: true after the
        // first click, false after the second, with defaults opposite to each expectation.
        box.performClick();
        assertTrue(TestSupport.prefs().getBoolean(SharedPref.getRateCboxKey(), false));
        box.performClick();
        assertFalse(TestSupport.prefs().getBoolean(SharedPref.getRateCboxKey(), true));
    }

    @Test
    public void textClipShowsHeadAndTapOpensHomeWithText() {
        FloatHeadService s = Robolectric.setupService(FloatHeadService.class);
        // Shadow.extract exposes the views added through the service's window manager, which is
        // where the head appears.
        ShadowWindowManagerImpl wm = Shadow.extract(s.getSystemService(WindowManager.class));
        ClipboardManager clip = s.getSystemService(ClipboardManager.class);
        // A clip holding an intent, not text, adds no head.
        clip.setPrimaryClip(ClipData.newIntent("i", new Intent()));
        assertTrue(wm.getViews().isEmpty());
        clip.setPrimaryClip(ClipData.newPlainText("t", "good morning"));
        View avatar = wm.getViews().get(0).findViewById(R.id.avatar_iv);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart act as a tap: it starts MainActivity with
        // the clip text as the "text" extra and removes the head.
        avatar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        avatar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("good morning", home.getStringExtra("text"));
        assertTrue(wm.getViews().isEmpty());

        // The hello clip adds a head that onDestroy removes; the hi clip after destruction adds
        // none.
        clip.setPrimaryClip(ClipData.newPlainText("t", "hello"));
        TestSupport.idle();
        s.onDestroy();
        assertTrue(wm.getViews().isEmpty());
        clip.setPrimaryClip(ClipData.newPlainText("t", "hi"));
        assertTrue(wm.getViews().isEmpty());
    }

    @Test
    public void dateChangeResetsOnlyAfterEarlierDay() {
        // onReceive is called directly with a date-changed intent, without registering the
        // receiver.
        DateChangeReceiver r = new DateChangeReceiver();
        Intent changed = new Intent(Intent.ACTION_DATE_CHANGED);
        TestSupport.prefs().edit().putInt(SharedPref.getUsedCharacterKey(), 300).commit();
        // Only the count is stored, so the receiver stores today and keeps 300.
        r.onReceive(RuntimeEnvironment.getApplication(), changed);
        assertPrefs(day(0), 300);
        TestSupport.prefs().edit().putString(SharedPref.getSaveDateKey(), day(-1)).commit();
        r.onReceive(RuntimeEnvironment.getApplication(), changed);
        // A stored yesterday resets the count to 0.
        assertPrefs(day(0), 0);
        TestSupport.prefs().edit().putInt(SharedPref.getUsedCharacterKey(), 200).commit();
        // Once today is stored, another date change keeps 200.
        r.onReceive(RuntimeEnvironment.getApplication(), changed);
        assertPrefs(day(0), 200);
        // The splash screen applies the same rule, so today's stored day leaves 200.
        Robolectric.buildActivity(SplashActivity.class).create();
        assertPrefs(day(0), 200);
    }
}
