/*
 * Drives the speech and image translation screens against the local service on port 8765. The
 * recognizer and the image picker never really run: the activity shadow hands back a result for
 * the intent the screen started. The tests then idle the main looper until the translation reaches
 * the screen. Results are checked on screen, in the text-to-speech output and in the saved History
 * row.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.activity.ImageTranslationActivity;
import com.garmedor.camera.voice.translate.activity.SpeechToSpeechActivity;
import com.garmedor.camera.voice.translate.activity.SpeechToTextActivity;
import com.garmedor.camera.voice.translate.db.entities.History;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SpeechAndImageTranslationTest {

    /**
     * Every test here needs the service on port 8765 before the screen sends its first request.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void speechToTextTranslatesAndSavesRecognizedSpeech() throws Exception {
        SpeechToTextActivity a = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        // speak has already asserted the Korean translation, so this test checks the recognizer
        // intent and the saved data.
        Intent recognizer = speak(a, "good morning");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("en-US", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("good morning", text(a, R.id.source_language_tv));
        // The History row is written off the main thread, so the test polls until the query
        // returns a row.
        TestSupport.idleUntil(() -> !history().isEmpty());
        History saved = history().get(0);
        assertEquals("좋은 아침", saved.getDestinationMsg());
        assertEquals("English", saved.getSourceLang());
        assertEquals("Korean", saved.getDestinationLang());
    }

    @Test
    public void speechToSpeechSpeaksTheTranslation() throws Exception {
        SpeechToSpeechActivity a = Robolectric.buildActivity(SpeechToSpeechActivity.class).setup().get();
        // The translation is expected to be spoken as soon as it arrives, with no tap on a play
        // icon.
        speak(a, "good morning");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("좋은 아침", tts.getLastSpokenText());
        assertEquals(Locale.KOREA, tts.getCurrentLanguage());
    }

    @Test
    public void cancelledRecognitionSaysSo() {
        SpeechToTextActivity a = Robolectric.buildActivity(SpeechToTextActivity.class).setup().get();
        a.findViewById(R.id.input_btn).performClick();
        Intent recognizer = shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancelled result carries no data. The screen is expected to show the speech_cancelled
        // toast and leave the translation empty.
        shadowOf(a).receiveResult(recognizer, Activity.RESULT_CANCELED, null);
        assertEquals(a.getString(R.string.speech_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(a, R.id.destination_language_tv));
    }

    @Test
    public void imageTextIsReadAndTranslated() throws Exception {
        ImageTranslationActivity a = Robolectric.buildActivity(ImageTranslationActivity.class).setup().get();
        // The read permission is granted before the tap. The dialog's positive button is then
        // expected to start a chooser around an ACTION_GET_CONTENT intent.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.input_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri photo = Uri.parse("content://media/external/images/media/1");
        // The content resolver shadow serves the good_morning.png test resource for this URI, so
        // the screen reads the picture through the URI it gets in the result.
        shadowOf(a.getContentResolver()).registerInputStream(photo, getClass().getResourceAsStream("/good_morning.png"));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        TestSupport.idleUntil(() -> text(a, R.id.destination_language_tv).length() > 0);
        // The recognised text is expected in capitals, and it is trimmed because it may carry
        // surrounding whitespace.
        assertEquals("GOOD MORNING", text(a, R.id.source_language_tv).trim());
        assertEquals("좋은 아침", text(a, R.id.destination_language_tv).trim());
    }

    /** Plays the recognizer's answer to a tap on the mic and waits for the translation. */
    private static Intent speak(final Activity a, String words) throws Exception {
        a.findViewById(R.id.input_btn).performClick();
        // The started intent is taken from the shadow so the result is matched to the request the
        // screen made.
        Intent recognizer = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList(words)));
        shadowOf(a).receiveResult(recognizer, Activity.RESULT_OK, result);
        // Translation replies come back from another thread, so the looper runs until the
        // destination text is filled.
        TestSupport.idleUntil(() -> text(a, R.id.destination_language_tv).length() > 0);
        assertEquals("좋은 아침", text(a, R.id.destination_language_tv));
        return recognizer;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Room refuses queries on the main thread, which is the test's thread. */
    private static List<History> history() throws Exception {
        // get() blocks the test thread until the query on the worker thread returns.
        return Executors.newSingleThreadExecutor().submit(new Callable<List<History>>() {
            @Override
            public List<History> call() {
                return App.getINSTANCE().getAppDatabase().historyDao().getAllHistory(false, false);
            }
        }).get();
    }
}
