/*
 * Checks the saved-translation screens against rows written to the app database: the History and
 * Favourites lists, chosen by an intent flag, and the three tabs of DatabaseActivity. Each test
 * writes rows with save or saveAll, opens a screen, and idles the main looper so the database
 * reads arrive. It then lays the list out with rows before reading it. Taps, long presses and
 * dialog buttons are driven next, and the outcome is checked on screen and, through db, in the
 * database. Lists show the newest row first, so the order in saveAll fixes the expected orders.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmedor.camera.voice.translate.activity.DatabaseActivity;
import com.garmedor.camera.voice.translate.activity.ResultDataShowActivity;
import com.garmedor.camera.voice.translate.db.entities.History;
import com.garmedor.camera.voice.translate.db_background_worker.FetchDB;
import com.garmedor.camera.voice.translate.db_background_worker.InsertDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SavedDataTest {

    /**
     * Writes one English to Korean row. speech is passed to both speech flags of InsertDB, fav
     * marks a favourite and dic a dictionary entry. execute() starts the write without waiting for
     * it.
     */
    private static void save(String src, String des, boolean speech, boolean fav, boolean dic) {
        new InsertDB(src, des, "English", "Korean", "t", speech, speech, false, fav, "en_US", "ko_KR", dic).execute();
    }

    /**
     * One row of each kind: hello is speakable history, silent is history without speech, star is
     * a favourite and word a dictionary entry. History is expected to hold only silent and hello.
     */
    private static void saveAll() {
        save("hello", "h-ko", true, false, false);
        save("silent", "s-ko", false, false, false);
        save("star", "f-ko", false, true, false);
        save("word", "d-ru", false, false, true);
    }

    /**
     * get() blocks until FetchDB finishes, and only the source messages are kept. In these tests
     * (true, "as") yields History, (false, "as") Favourites and (true, "DIC") the dictionary rows.
     */
    private static List<String> db(boolean flag, String type) throws Exception {
        List<String> out = new ArrayList<>();
        for (History h : new FetchDB(flag, type).execute().get()) out.add(h.getSourceMsg());
        return out;
    }

    /**
     * A RecyclerView creates no children until it is measured and laid out, so it gets a fixed 480
     * by 3000 size, tall enough for every row here. Only children holding a db_cv card count as
     * rows.
     */
    private static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.db_cv) != null) out.add(rv.getChildAt(i));
        }
        return out;
    }

    /**
     * Reads the source text of each card row in display order.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) out.add(((TextView) row.findViewById(R.id.src_tv)).getText().toString());
        return out;
    }

    /**
     * The "flag" extra chooses the list, true for History and false for Favourites, as the tests
     * below expect. "toolbar_des" is the title. Idling after setup lets the list load posted to
     * the main looper arrive before the list is read.
     */
    private static ResultDataShowActivity open(String title, boolean flag) {
        Intent i = new Intent(Intent.ACTION_MAIN).putExtra("toolbar_des", title).putExtra("flag", flag);
        ResultDataShowActivity a = Robolectric.buildActivity(ResultDataShowActivity.class, i).setup().get();
        TestSupport.idle();
        return a;
    }

    /**
     * Clicks a button of the newest dialog, for example BUTTON_POSITIVE to confirm a delete. It
     * then idles so work posted by the click runs.
     */
    private static void confirm(int button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(button).performClick();
        TestSupport.idle();
    }

    @Test
    public void historyListsItsRowsAndSpeaksThemInTheDetailDialog() throws Exception {
        saveAll();
        ResultDataShowActivity a = open("History", true);
        RecyclerView rv = a.findViewById(R.id.db_rv);
        // star and word stay out of History, and silent was saved after hello, so it comes first.
        assertEquals(Arrays.asList("silent", "hello"), texts(rv));

        // Index 1 is hello, the only row saved with speech on, so its detail dialog offers
        // playback.
        rows(rv).get(1).findViewById(R.id.db_cv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("hello", ((TextView) d.findViewById(R.id.source_msg_tv)).getText().toString());
        assertEquals("h-ko", ((TextView) d.findViewById(R.id.destination_msg_tv)).getText().toString());
        assertEquals("Korean", ((TextView) d.findViewById(R.id.destination_language_tv)).getText().toString());
        // Korean is made available to the shadow engine before the play tap, which is expected to
        // set Locale.KOREA as the speaking language.
        ShadowTextToSpeech.addLanguageAvailability(Locale.KOREA);
        ImageView play = d.findViewById(R.id.play_speak_destination_iv);
        play.performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("h-ko", tts.getLastSpokenText());
        assertEquals(Locale.KOREA, tts.getCurrentLanguage());
        // onDone is called off the main thread, as a real engine calls it. The icon stays on pause
        // until the main looper runs the switch back to play, checked on both sides of idle().
        TestSupport.onEngineThread(() -> tts.getUtteranceProgressListener().onDone("MessageId"));
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        TestSupport.idle();
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // silent was saved with speech off, so both play icons are expected to be hidden.
        rows(rv).get(0).findViewById(R.id.db_cv).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.play_speak_source_iv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.play_speak_destination_iv).getVisibility());
    }

    @Test
    public void favouritesLongPressSharesOrDeletesOneRow() throws Exception {
        saveAll();
        // moon is saved after saveAll, so it leads Favourites ahead of star.
        save("moon", "m-ko", false, true, false);
        ResultDataShowActivity a = open("Favourites", false);
        RecyclerView rv = a.findViewById(R.id.db_rv);
        assertEquals(Arrays.asList("moon", "star"), texts(rv));

        // A long press on star opens a dialog whose negative button shares; the chooser wraps an
        // ACTION_SEND intent whose text names the source and the translation.
        rows(rv).get(1).findViewById(R.id.db_cv).performLongClick();
        confirm(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("I have translated star to f-ko from this Translator App "
                        + "https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The positive button deletes moon. The wait is needed because the delete finishes on
        // another thread, and the database checks confirm History is untouched.
        rows(rv).get(0).findViewById(R.id.db_cv).performLongClick();
        confirm(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("star"), texts(rv));
        assertEquals(Arrays.asList("star"), db(false, "as"));
        assertEquals(Arrays.asList("silent", "hello"), db(true, "as"));
    }

    @Test
    public void deleteAllEmptiesOnlyItsOwnList() throws Exception {
        saveAll();
        ResultDataShowActivity h = open("History", true);
        // Here the menu item is clicked through the activity shadow; for Favourites
        // onOptionsItemSelected is called directly, covering both ways in.
        shadowOf(h).clickMenuItem(R.id.action_delete_all);
        confirm(DialogInterface.BUTTON_POSITIVE);
        RecyclerView rv = h.findViewById(R.id.db_rv);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList(), db(true, "as"));
        // Clearing History leaves the favourite star in place.
        assertEquals(Arrays.asList("star"), db(false, "as"));

        // hello is saved again so History is not empty while Favourites are cleared, which shows
        // that delete-all there spares History.
        save("hello", "h-ko", true, false, false);
        ResultDataShowActivity f = open("Favourites", false);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_all));
        confirm(DialogInterface.BUTTON_POSITIVE);
        RecyclerView frv = f.findViewById(R.id.db_rv);
        TestSupport.idleUntil(() -> frv.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList(), db(false, "as"));
        assertEquals(Arrays.asList("hello"), db(true, "as"));
    }

    /**
     * The fragment's index in the manager decides the tab: 0 is Favourites, 1 History and 2
     * Dictionary, as the asserts below expect. Each tab's list has the id history_rv.
     */
    private static RecyclerView tab(DatabaseActivity a, int i) {
        Fragment f = a.getSupportFragmentManager().getFragments().get(i);
        return f.getView().findViewById(R.id.history_rv);
    }

    @Test
    public void savedTabsListTheirRowsAndDeleteOnTap() throws Exception {
        saveAll();
        DatabaseActivity a = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView fav = tab(a, 0), hist = tab(a, 1), dic = tab(a, 2);
        assertEquals(Arrays.asList("star"), texts(fav));
        assertEquals(Arrays.asList("silent", "hello"), texts(hist));
        assertEquals(Arrays.asList("word"), texts(dic));

        // The delete icon removes its row straight away, with no confirming dialog.
        rows(fav).get(0).findViewById(R.id.delete_item_iv).performClick();
        rows(hist).get(1).findViewById(R.id.delete_item_iv).performClick();
        rows(dic).get(0).findViewById(R.id.delete_item_iv).performClick();
        // Tab adapters count one item more than their card rows, so counts of 1, 2 and 1 mean
        // zero, one and zero cards. For example, fav goes from 2 to 1 while its cards go from star
        // to none.
        TestSupport.idleUntil(() -> fav.getAdapter().getItemCount() == 1
                && hist.getAdapter().getItemCount() == 2 && dic.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList(), texts(fav));
        assertEquals(Arrays.asList("silent"), texts(hist));
        assertEquals(Arrays.asList(), texts(dic));
        assertEquals(Arrays.asList(), db(false, "as"));
        assertEquals(Arrays.asList("silent"), db(true, "as"));
        // The dictionary row word is gone from the database as well, read with type "DIC".
        assertEquals(Arrays.asList(), db(true, "DIC"));
    }

    @Test
    public void savedTabDeletesRowsOneAfterAnother() throws Exception {
        saveAll();
        // cloud, saved last, heads the History tab, giving three cards.
        save("cloud", "c-ko", false, false, false);
        DatabaseActivity a = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
        TestSupport.idle();
        RecyclerView hist = tab(a, 1);
        assertEquals(Arrays.asList("cloud", "silent", "hello"), texts(hist));
        rows(hist).get(0).findViewById(R.id.delete_item_iv).performClick();
        // Each tap waits for its delete to finish, so the second tap sees the shifted list: index
        // 1 is then hello, not silent.
        TestSupport.idleUntil(() -> hist.getAdapter().getItemCount() == 3);
        rows(hist).get(1).findViewById(R.id.delete_item_iv).performClick();
        TestSupport.idleUntil(() -> hist.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("silent"), texts(hist));
        assertEquals(Arrays.asList("silent"), db(true, "as"));
    }
}
