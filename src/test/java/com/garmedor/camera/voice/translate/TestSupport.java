package com.garmedor.camera.voice.translate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.garmedor.camera.voice.translate.network.ApiClient;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.ServiceStandIn;

/**
 * Shared test steps: the app's preferences, the main looper, and the service stand-in on the
 * address that the app's base-URL settings name.
 */
public final class TestSupport {

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPref.getMyPreference(), Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void startServer() {
        ServiceStandIn.ensureRunning(8765);
    }

    /** Runs the step on another thread, as a speech engine calls its listener, and waits for it. */
    public static void onEngineThread(Runnable step) throws Exception {
        Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> {
            try {
                step.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        engine.start();
        engine.join();
        if (thrown[0] != null) {
            throw new AssertionError("listener failed off the UI thread", thrown[0]);
        }
    }

    /** Waits until the web calls have their replies, then runs the main looper, where the callbacks go. */
    public static void idleAfterReplies() throws Exception {
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        idleUntil(() -> calls.runningCallsCount() == 0);
        idle();
    }

    /** Runs the main looper until the condition holds: web replies and database work arrive from other threads. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 15 s");
            }
            Thread.sleep(20);
        }
    }
}
