/*
 * Drives the text-to-speech translation screen, built fresh before each test with the local
 * service on port 8765 running. Tests type or hand in text, tap translate and idle the main looper
 * until the reply fills the destination field. They then check the spoken output, the character
 * count kept in shared preferences and the saved History row. Limits and the auto-detect purchase
 * are set up through the same preferences and through OwnedProducts, which unown clears after each
 * test.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.anjlab.android.iab.v3.OwnedProducts;
import com.garmedor.camera.voice.translate.activity.DictionaryLangActivity;
import com.garmedor.camera.voice.translate.activity.TextToSpeechActivity;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.db_background_worker.FetchDB;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechTest {
    /**
     * The handed-text test replaces this with an activity built from its own intent.
     */
    private TextToSpeechActivity a;

    @Before
    public void start() {
        TestSupport.startServer();
        a = Robolectric.buildActivity(TextToSpeechActivity.class).setup().get();
        TestSupport.idle();
    }

    @After
    public void unown() {
        // Purchases recorded with OwnedProducts.own would carry over into the next test if they
        // were not cleared here.
        OwnedProducts.clear();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void translate(String source) {
        ((EditText) a.findViewById(R.id.source_language_et)).setText(source);
        a.findViewById(R.id.translate_btn).performClick();
    }

    @Test
    public void handedTextIsTranslatedCountedSavedAndSpoken() throws Exception {
        // The "text" extra fills the source field, so only the translate button needs a tap.
        Intent handed = new Intent(a, TextToSpeechActivity.class).putExtra("text", "good morning");
        a = Robolectric.buildActivity(TextToSpeechActivity.class, handed).setup().get();
        a.findViewById(R.id.translate_btn).performClick();
        TestSupport.idleUntil(() -> !text(R.id.destination_language_tv).isEmpty());
        assertEquals("좋은 아침", text(R.id.destination_language_tv));
        // "good morning" is 12 characters, the count expected in the used-character preference
        // after one translation.
        assertEquals(12, TestSupport.prefs().getInt(SharedPref.getUsedCharacterKey(), 0));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("좋은 아침", tts.getLastSpokenText());
        assertEquals(Locale.KOREA, tts.getCurrentLanguage());
        ImageView play = a.findViewById(R.id.play_speak_iv);
        // After the play tap, the utterance ends off the main thread, and the icon stays on pause
        // until idle() runs the main looper.
        play.performClick();
        TestSupport.onEngineThread(() -> tts.getUtteranceProgressListener().onDone("id"));
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        TestSupport.idle();
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The newest History row comes first, so index 0 is this translation.
        History saved = new FetchDB(true, "as").execute().get().get(0);
        assertEquals("good morning", saved.getSourceMsg());
        assertEquals("좋은 아침", saved.getDestinationMsg());
        assertEquals("ko_KR", saved.getDesSpeakLocale());
    }

    @Test
    public void pasteTakesOnlyText() {
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        // A clip holding only a URI is expected to leave the source field empty, while a
        // plain-text clip is pasted.
        clipboard.setPrimaryClip(ClipData.newRawUri("picture", Uri.parse("content://media/1")));
        a.findViewById(R.id.paste_fab).performClick();
        assertEquals("", text(R.id.source_language_et));
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "good morning"));
        a.findViewById(R.id.paste_fab).performClick();
        assertEquals("good morning", text(R.id.source_language_et));
    }

    @Test
    public void limitsStopRequestWithDialog() {
        // A per-request limit of 5 stops the 12-character "good morning" with the "At Once Limit"
        // dialog.
        TestSupport.prefs().edit().putInt(SharedPref.getCharacterAtOnce(), 5).apply();
        translate("good morning");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("At Once Limit"));
        // With 195 characters already used, the 8 of "hello hi" bring the day's total to 203. The
        // test expects that total to trip the "Per Day Limit" dialog.
        TestSupport.prefs().edit().putInt(SharedPref.getCharacterAtOnce(), 100)
                .putInt(SharedPref.getUsedCharacterKey(), 195).apply();
        translate("hello hi");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Per Day Limit"));
        // A refused request must not leave the progress bar showing.
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void autoDetectIsFreeOnceThenBought() throws Exception {
        Switch detect = a.findViewById(R.id.auto_detect_switch);
        // The first use of auto-detect is free: once Korean text is typed, the source label is
        // expected to read Korean when the detection reply arrives.
        detect.setChecked(true);
        ((EditText) a.findViewById(R.id.source_language_et)).setText("좋은 아침");
        TestSupport.idleUntil(() -> text(R.id.source_tv).equals("Korean"));
        // Turning the switch on a second time without the purchase shows the already_used toast
        // and turns the switch back off.
        detect.setChecked(false);
        detect.setChecked(true);
        TestSupport.idle();
        assertEquals(a.getString(R.string.already_used), ShadowToast.getTextOfLatestToast());
        assertFalse(detect.isChecked());
        // Once detect_language_111 is owned, the switch stays on and the purchase flag is stored
        // in preferences.
        OwnedProducts.own("detect_language_111");
        detect.setChecked(true);
        TestSupport.idle();
        assertTrue(detect.isChecked());
        assertTrue(TestSupport.prefs().getBoolean(SharedPref.getPurchaseDetectLangKey(), false));
    }

    @Test
    public void destinationPickerListsSpeechLanguagesAndRemembersPick() {
        a.findViewById(R.id.destination_tv).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The "tts_destination" type makes DictionaryLangActivity list the speech language names.
        assertEquals("tts_destination", pick.intent.getStringExtra("language_type"));
        DictionaryLangActivity langs = Robolectric.buildActivity(DictionaryLangActivity.class, pick.intent).setup().get();
        RecyclerView rv = langs.findViewById(R.id.languages_rv);
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.languages_name_for_speech)), ListRows.labels(rv));
        ListRows.row(rv, "French").performClick();
        // The shadow passes the picker's result intent to the screen, as the system would deliver
        // it.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(langs).getResultIntent());
        assertEquals("French", text(R.id.destination_tv));

        // Opening the picker again with the same intent is expected to put the last pick, French,
        // at the top.
        langs = Robolectric.buildActivity(DictionaryLangActivity.class, pick.intent).setup().get();
        assertEquals("French", ListRows.labels(langs.findViewById(R.id.languages_rv)).get(0));
    }
}
