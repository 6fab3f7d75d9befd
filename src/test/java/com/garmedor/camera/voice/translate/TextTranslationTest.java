/*
 * Drives the text translation screen and its Languages picker with the local service on port 8765
 * running. Picks made in the picker go back to the screen through the activity shadow.
 * Translations are awaited by idling the main looper until the reply shows. One test destroys the
 * screen while requests are still out, then waits for every reply to check that their arrival
 * throws nothing.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.activity.Languages;
import com.garmedor.camera.voice.translate.activity.TextTranslationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {
    private TextTranslationActivity a;

    @Before
    public void start() {
        TestSupport.startServer();
        a = Robolectric.buildActivity(TextTranslationActivity.class).setup().get();
        TestSupport.idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void translatesIntoPickedDestination() throws Exception {
        a.findViewById(R.id.destination_tv).performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The "text_destination" type makes the picker list the full languages array. Tapping a
        // row is expected to finish the picker with a result.
        assertEquals("text_destination", pick.intent.getStringExtra("language_type"));
        Languages languages = Robolectric.buildActivity(Languages.class, pick.intent).setup().get();
        RecyclerView rv = languages.findViewById(R.id.languages_rv);
        assertEquals(Arrays.asList(a.getResources().getStringArray(R.array.languages)), ListRows.labels(rv));
        ListRows.row(rv, "Korean").performClick();
        assertTrue(languages.isFinishing());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        assertEquals("Korean", text(R.id.destination_tv));

        EditText source = a.findViewById(R.id.source_language_et);
        // An extra character is typed and then deleted, so the field goes through an edit after
        // setText. The translate button is expected to be enabled afterwards.
        source.setText("xgood morning");
        source.getText().delete(0, 1);
        assertTrue(a.findViewById(R.id.translate_btn).isEnabled());
        a.findViewById(R.id.translate_btn).performClick();
        TestSupport.idleUntil(() -> !text(R.id.destination_language_tv).isEmpty());
        assertEquals("좋은 아침", text(R.id.destination_language_tv));
    }

    @Test
    public void repliesAfterLeavingAreDropped() throws Exception {
        ActivityController<TextTranslationActivity> left = Robolectric.buildActivity(TextTranslationActivity.class).setup();
        left.get().findViewById(R.id.auto_detect_switch).performClick();
        ((EditText) left.get().findViewById(R.id.source_language_et)).setText("good morning");
        left.get().findViewById(R.id.translate_btn).performClick();
        // The activity is destroyed while its requests are still in flight. idleAfterReplies waits
        // for the HTTP dispatcher to drain and then runs the callbacks, so the test fails only if
        // one of them throws.
        left.pause().stop().destroy();
        TestSupport.idleAfterReplies();
    }

    @Test
    public void searchedPickReturnsIndexInFullList() throws Exception {
        Intent intent = new Intent(a, Languages.class).putExtra("language_type", "text_source");
        Languages languages = Robolectric.buildActivity(Languages.class, intent).setup().get();
        RecyclerView rv = languages.findViewById(R.id.languages_rv);
        // The query "kor" is expected to narrow the list to Korean alone once the looper has run.
        ListRows.search(languages).setQuery("kor", false);
        TestSupport.idleUntil(() -> ListRows.labels(rv).equals(Arrays.asList("Korean")));
        ListRows.row(rv, "Korean").performClick();
        // The returned position indexes the full lang_code array, not the filtered list. With one
        // row shown, the filtered index would be 0, but the entry at the returned position must be
        // "ko".
        int position = shadowOf(languages).getResultIntent().getIntExtra("position", -1);
        assertEquals("ko", a.getResources().getStringArray(R.array.lang_code)[position]);
    }

    @Test
    public void autoDetectNamesSourceLanguage() throws Exception {
        a.findViewById(R.id.auto_detect_switch).performClick();
        ((EditText) a.findViewById(R.id.source_language_et)).setText("좋은 아침");
        // With auto-detect on and Korean text typed, the source label is expected to read Korean
        // once the reply comes back.
        TestSupport.idleUntil(() -> text(R.id.source_tv).equals("Korean"));
    }
}
