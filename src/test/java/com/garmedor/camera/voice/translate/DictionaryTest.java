/*
 * Robolectric tests of the dictionary screens: the pair picker DictionaryLangActivity (list,
 * search, buy buttons, recent section) and the lookup screen DictionaryActivity (word lookup,
 * saving, refusals, and filling the field from a picked image). Helpers build each activity from
 * an explicit intent and drain queued work with TestSupport.idle or idleUntil before asserting,
 * since lists and answers appear only after the triggering call returns. Product ownership set
 * through OwnedProducts is static, so the @After method clears it after every test.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.anjlab.android.iab.v3.OwnedProducts;
import com.garmedor.camera.voice.translate.activity.DictionaryActivity;
import com.garmedor.camera.voice.translate.activity.DictionaryLangActivity;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.db_background_worker.FetchDB;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    @Before
    public void start() {
        TestSupport.startServer();
    }

    /**
     * OwnedProducts state outlives a test in the same JVM; without this clear, the pair owned in
     * buyButtonBuysOnlyOwnedPair would make buy clicks in later tests succeed.
     */
    @After
    public void unown() {
        OwnedProducts.clear();
    }

    /**
     * Opens the picker with the same language_type "dictionary" extra that HomeGridTest expects
     * from the dictionary tile, then idles so the rows exist before callers read them.
     */
    private static DictionaryLangActivity pairs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictionaryLangActivity.class)
                .putExtra("language_type", "dictionary").putExtra("feature", "dictionary");
        DictionaryLangActivity d = Robolectric.buildActivity(DictionaryLangActivity.class, intent).setup().get();
        TestSupport.idle();
        return d;
    }

    /**
     * Clicks the dic_purchase_iv icon of the first row with this label; ListRows.row throws an
     * AssertionError listing all labels when none match, and the idle lets purchase handling or an
     * activity start finish before asserting.
     */
    private static void clickButton(DictionaryLangActivity d, String pair) {
        ListRows.row(d.findViewById(R.id.languages_rv), pair).findViewById(R.id.dic_purchase_iv).performClick();
        TestSupport.idle();
    }

    /** The DictionaryActivity that d opened, with its labels "source → destination". */
    private static String opened(DictionaryLangActivity d) {
        // Builds the activity from the intent d actually started, so the labels show what the
        // picker passed along; getNextStartedActivity also removes that intent, so each call reads
        // the next one.
        DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        return text(a, R.id.source_tv) + " → " + text(a, R.id.destination_tv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the English to Russian pair at position 0 and types the word without pressing
     * translate, which each test does itself; an empty word leaves the field blank for the image
     * flow to fill.
     */
    private static DictionaryActivity lookup(String word) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class)
                .putExtra("langName", "English to Russian").putExtra("position", 0);
        DictionaryActivity a = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.source_language_et)).setText(word);
        return a;
    }

    @Test
    public void searchNarrowsPairs() throws Exception {
        DictionaryLangActivity d = pairs();
        RecyclerView rv = d.findViewById(R.id.languages_rv);
        assertEquals(28, ListRows.labels(rv).size());
        // setQuery with submit false only changes the query text, so the filtering runs from the
        // text listener; its result shows up later, hence the wait for the count to drop below 28
        // instead of a single idle.
        ListRows.search(d).setQuery("turkish", false);
        TestSupport.idleUntil(() -> ListRows.labels(rv).size() < 28);
        // The lowercase query matches "Turkish" on either side of a pair, and the four matches
        // keep list order.
        assertEquals(Arrays.asList("English to Turkish", "Russian to Turkish", "Turkish to English", "Turkish to Russian"),
                ListRows.labels(rv));
    }

    @Test
    public void buyButtonBuysOnlyOwnedPair() {
        OwnedProducts.own("dictionary_ru_en");
        DictionaryLangActivity d = pairs();
        // English to German is not owned, so its click stores no purchase and starts nothing.
        clickButton(d, "English to German");
        assertNull(TestSupport.prefs().getString(SharedPref.getDictPlanPurchaseKey(), null));
        assertNull(shadowOf(d).getNextStartedActivity());
        // The owned product dictionary_ru_en belongs to the Russian to English row: the click
        // stores that pair as a JSON array under the dictionary purchase key and opens the lookup
        // screen for it.
        clickButton(d, "Russian to English");
        assertEquals("[\"Russian to English\"]", TestSupport.prefs().getString(SharedPref.getDictPlanPurchaseKey(), null));
        assertEquals("Russian → English", opened(d));
    }

    @Test
    public void boughtPairOpensFromAllAndRecentList() {
        // The pair is marked bought only in preferences, with nothing owned, so the stored list
        // alone must let the row open.
        TestSupport.prefs().edit().putString(SharedPref.getDictPlanPurchaseKey(), "[\"Russian to English\"]").apply();
        DictionaryLangActivity d = pairs();
        clickButton(d, "Russian to English");
        assertEquals("Russian → English", opened(d));
        // A fresh picker after the first open lists the pair first, in the recent section that
        // ListRows.row searches before the full list, so the second click goes through the recent
        // row.
        d = pairs();
        assertEquals("Russian to English", ListRows.labels(d.findViewById(R.id.languages_rv)).get(0));
        clickButton(d, "Russian to English");
        assertEquals("Russian → English", opened(d));
    }

    @Test
    public void looksUpWordAndSavesToDictionaryTab() throws Exception {
        DictionaryActivity a = lookup("water");
        a.findViewById(R.id.translate_btn).performClick();
        // Waits for the destination text instead of idling once, because the answer is set after
        // the click returns.
        TestSupport.idleUntil(() -> !text(a, R.id.destination_language_tv).isEmpty());
        // For "water" the text is the headword with its part of speech, a blank line, then the
        // Russian translation with its part of speech.
        assertEquals("water noun\n\nвода noun\n", text(a, R.id.destination_language_tv));
        a.findViewById(R.id.fav_fab).performClick();
        // execute().get() waits for the DIC query's list; its first History row must be the saved
        // word with the dictionary flag set.
        History saved = new FetchDB(true, "DIC").execute().get().get(0);
        assertEquals("water", saved.getSourceMsg());
        assertTrue(saved.getDicEnable());
    }

    @Test
    public void noEntryAndUnavailablePairAreRefused() throws Exception {
        DictionaryActivity a = lookup("xyzzy");
        a.findViewById(R.id.translate_btn).performClick();
        // A word with no dictionary entry yields a dialog whose message starts with "Please use
        // Words", so the test waits for that dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Please use Words"));

        ((android.widget.Switch) a.findViewById(R.id.auto_detect_switch)).setChecked(true);
        ((EditText) a.findViewById(R.id.source_language_et)).setText("вода");
        // With auto-detect on, Russian text switches the source label to Russian, making the pair
        // Russian to Russian; the wait makes detection finish before translate is pressed.
        TestSupport.idleUntil(() -> text(a, R.id.source_tv).equals("Russian"));
        a.findViewById(R.id.translate_btn).performClick();
        // That pair is refused with a toast naming both sides, read straight after the click
        // without idling.
        assertEquals("This Language Russian to Russian pair is not available for Dictionary", ShadowToast.getTextOfLatestToast());
    }

    /** Decodes the picked image as MediaStore did before Q, so legacy graphics reads its pixels on any host. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces MediaStore.Images.Media.getBitmap in tests configured with this shadow: it
         * decodes the stream registered for the uri and closes it through try-with-resources;
         * decodeStream returns null for bytes it cannot decode.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void imageTextFillsSourceField() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DictionaryActivity a = lookup("");
        a.findViewById(R.id.image_fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Confirming the dialog starts an activity for result; its intent is kept so the result
        // can be sent back, and the PNG resource is registered as the stream behind a media uri
        // that DecodingMedia will decode.
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/1");
        shadowOf(a.getContentResolver()).registerInputStream(photo, getClass().getResourceAsStream("/good_morning.png"));
        // Delivers RESULT_OK with the photo uri as data, as a gallery pick does; text read from
        // the decoded image then fills the source field.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        TestSupport.idleUntil(() -> !text(a, R.id.source_language_et).isEmpty());
        // trim drops whitespace around the recognized text, so only the words are compared.
        assertEquals("GOOD MORNING", text(a, R.id.source_language_et).trim());
        a.findViewById(R.id.translate_btn).performClick();
        TestSupport.idleUntil(() -> !text(a, R.id.destination_language_tv).isEmpty());
        // contains, not equals: as the water lookup shows, the result also carries the headword
        // and part-of-speech lines.
        assertTrue(text(a, R.id.destination_language_tv).contains("доброе утро"));
    }
}
