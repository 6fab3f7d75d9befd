/*
 * Robolectric tests of MainActivity's home grid: each test taps a tile by adapter position and
 * checks which screen opens and with which extras, or that the package plan dialog shows instead.
 * Purchases are simulated by writing the purchase list JSON into preferences before MainActivity
 * is built. The static helpers click, home and tap are reused by LaunchAndStartTest and PlansTest.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmedor.camera.voice.translate.activity.DictionaryLangActivity;
import com.garmedor.camera.voice.translate.activity.ImageTranslationActivity;
import com.garmedor.camera.voice.translate.activity.SpeechToSpeechActivity;
import com.garmedor.camera.voice.translate.activity.MainActivity;
import com.garmedor.camera.voice.translate.activity.ResultDataShowActivity;
import com.garmedor.camera.voice.translate.activity.TextTranslationActivity;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    /**
     * RecyclerView creates no children until measured and laid out, so this forces a 480 by 4000
     * pixel layout; a position outside that area has no holder, and the call on null throws
     * NullPointerException.
     */
    static void click(RecyclerView rv, int position, int viewId) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    /**
     * A null intent makes Robolectric use its default launch intent; the idle lets work queued
     * during setup finish before tiles are tapped.
     */
    static MainActivity home(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idle();
        return a;
    }

    /**
     * Returns null when the tile started no activity, which is how unboughtTileOpensPlanDialog
     * recognizes a blocked tile.
     */
    static Intent tap(MainActivity a, int tile) {
        click(a.findViewById(R.id.main_rv), tile, R.id.main_cv);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void textTileOpensTranslationWithCopiedText() {
        // A "text" extra on the home intent is passed on to the text tile's screen, the same path
        // the floating head uses in RateFloatDateTest.
        MainActivity a = home(new Intent().putExtra("text", "good morning"));
        Intent next = tap(a, 0);
        assertEquals(TextTranslationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("good morning", next.getStringExtra("text"));
    }

    @Test
    public void unboughtTileOpensPlanDialog() {
        // With empty preferences tile 1 is not bought, so nothing starts and the latest dialog
        // holds the package_rv plan list.
        assertNull(tap(home(null), 1));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.package_rv));
    }

    @Test
    public void historyAndFavouritesOpenResultsWithTheirFlag() {
        MainActivity a = home(null);
        // Tiles 9 and 10 both open ResultDataShowActivity and differ only in the boolean "flag"
        // extra; each getter's default is the opposite of the expected value, so a missing extra
        // fails.
        Intent history = tap(a, 9), favourites = tap(a, 10);
        assertEquals(ResultDataShowActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(true, history.getBooleanExtra("flag", false));
        assertEquals(ResultDataShowActivity.class.getName(), favourites.getComponent().getClassName());
        assertFalse(favourites.getBooleanExtra("flag", true));
    }

    @Test
    public void boughtDictionaryOpensPairList() {
        // The purchase list is a JSON array of feature names; with Word by Word Dictionary in it,
        // tile 7 opens the pair list and shows no plan dialog.
        TestSupport.prefs().edit().putString(SharedPref.getPurchaseListKey(),
                "[\"Text Translation\",\"Word by Word Dictionary\"]").commit();
        Intent next = tap(home(null), 7);
        assertEquals(DictionaryLangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dictionary", next.getStringExtra("language_type"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidPlanFeaturesOpenTheirTiles() {
        TestSupport.prefs().edit().putString(SharedPref.getPurchaseListKey(),
                "[\"Text Translation\",\"Voice Translation\",\"Image Translation\"]").commit();
        // A fresh home screen for each tap keeps every started intent on its own activity; under
        // this list tile 4 opens voice and tile 6 image translation.
        assertEquals(SpeechToSpeechActivity.class.getName(), tap(home(null), 4).getComponent().getClassName());
        assertEquals(ImageTranslationActivity.class.getName(), tap(home(null), 6).getComponent().getClassName());
    }
}
