/*
 * Robolectric tests of the plan dialogs opened through Helper on a MainActivity: picking a plan
 * from the list, buying with and without store ownership, the upgrade from the character limit
 * dialog, and the free plan. The text and buy helpers act on the latest dialog, so each step must
 * show its dialog before they run. OwnedProducts marks a store product as bought, and the @After
 * method clears that static state.
 */
package com.garmedor.camera.voice.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.OwnedProducts;
import com.garmedor.camera.voice.translate.activity.MainActivity;
import com.garmedor.camera.voice.translate.activity.TextTranslationActivity;
import com.garmedor.camera.voice.translate.sharedpref.SharedPref;
import com.garmedor.camera.voice.translate.utility.Helper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    @After
    public void unown() {
        OwnedProducts.clear();
    }

    /**
     * Reads a TextView from whichever dialog was shown last; an id missing there gives a
     * NullPointerException.
     */
    static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * The idle lets purchase handling and any activity start finish before the caller asserts.
     */
    static void buy() {
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_now_btn).performClick();
        TestSupport.idle();
    }

    static void assertOpened(MainActivity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planListOpensChosenPlanDetails() {
        MainActivity a = HomeGridTest.home(null);
        Helper.showPackagePlanDialog(a, null);
        Dialog list = ShadowDialog.getLatestDialog();
        // Position 4 in the plan list is the Student Plan; clicking its card closes the list and
        // opens that plan's details, which text() then reads.
        HomeGridTest.click((RecyclerView) list.findViewById(R.id.package_rv), 4, R.id.package_cv);
        assertFalse(list.isShowing());
        assertEquals("Student Plan", text(R.id.plan_heading_btn));
        assertEquals("5000 Characters Per day", text(R.id.char_per_day_tv));
    }

    @Test
    public void unpaidBuyLeavesPlansAndLimitsUnchanged() {
        MainActivity a = HomeGridTest.home(null);
        SharedPreferences p = TestSupport.prefs();
        // Copying every preference lets the check after buying catch any key added, removed or
        // changed.
        HashMap<String, ?> before = new HashMap<>(p.getAll());
        Helper.showPackagePlanDetailsDialog("Professional Plus Plan", a, null);
        buy();
        // Without an owned product the buy click writes nothing and opens no screen.
        assertEquals(before, p.getAll());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void paidPlanRaisesLimitsAndBoughtList() {
        // Owning professional_plan_10000 makes the Professional Plan purchase succeed.
        OwnedProducts.own("professional_plan_10000");
        MainActivity a = HomeGridTest.home(null);
        Helper.showPackagePlanDetailsDialog("Professional Plan", a, null);
        buy();
        SharedPreferences p = TestSupport.prefs();
        assertTrue(p.getBoolean(SharedPref.getProfessionalPlan(), false));
        assertTrue(p.getBoolean(SharedPref.getPlanPurchasesd(), false));
        // The purchase sets both plan flags, raises the limits to 11000 characters a day and 3500
        // at once, unlocks text, voice and image translation, and keeps the product id in its own
        // JSON list.
        assertEquals(11000, p.getInt(SharedPref.getCharacterPerDay(), 0));
        assertEquals(3500, p.getInt(SharedPref.getCharacterAtOnce(), 0));
        assertEquals("[\"Text Translation\",\"Voice Translation\",\"Image Translation\"]",
                p.getString(SharedPref.getPurchaseListKey(), null));
        assertEquals("[\"professional_plan_10000\"]", p.getString(SharedPref.getProductIdListKey(), null));
        // Buying the same plan again opens text translation instead of purchasing twice.
        Helper.showPackagePlanDetailsDialog("Professional Plan", a, null);
        buy();
        assertOpened(a, TextTranslationActivity.class);
    }

    @Test
    public void characterLimitUpgradeOpensProUnlimitedDetails() {
        MainActivity a = HomeGridTest.home(null);
        Helper.showCharacterLimitDialog("Per Day Limit", a);
        // The limit dialog's negative button is its upgrade action, leading to the Pro Unlimited
        // Plan details.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("Pro Unlimited Plan", text(R.id.plan_heading_btn));
        assertEquals("10000 Characters at Once", text(R.id.char_at_once_tv));
    }

    @Test
    public void freePlanButtonOpensTextTranslation() {
        MainActivity a = HomeGridTest.home(null);
        // The free plan's button needs no purchase and opens text translation directly.
        Helper.showPackagePlanDetailsDialog("Free Plan", a, null);
        buy();
        assertOpened(a, TextTranslationActivity.class);
    }
}
