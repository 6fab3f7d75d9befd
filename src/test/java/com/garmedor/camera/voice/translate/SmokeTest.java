package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.activity.SplashActivity;
import com.garmedor.camera.voice.translate.activity.StartActivity;
import com.garmedor.camera.voice.translate.activity.TextTranslationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void splashOpensStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, next).setup();
    }

    @Test
    public void translates() throws Exception {
        TestSupport.startServer();
        TextTranslationActivity a = Robolectric.buildActivity(TextTranslationActivity.class).setup().get();
        TestSupport.idle();
        ((EditText) a.findViewById(R.id.source_language_et)).setText("good morning");
        a.findViewById(R.id.translate_btn).performClick();
        final TextView out = a.findViewById(R.id.destination_language_tv);
        TestSupport.idleUntil(() -> out.getText().length() > 0);
        assertEquals("chào buổi sáng", out.getText().toString());
    }
}
