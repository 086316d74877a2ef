/*
 * Robolectric test of the premium path. It starts MainActivity, takes the PurchaseManager from the
 * Dagger component and the SettingsFragment from the activity, then checks two things: clicking
 * purchase and delivering purchases with unverified signatures leave premium locked, and setting
 * the flag and notifying listeners removes the premium category.
 */
package app.billing.purchase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import app.Ui;
import app.cyvoria.adapter.startup.CyvoRiaApplication;
import app.cyvoria.adapter.ui.MainActivity;
import app.cyvoria.android.di.DaggerAppComponent;
import app.cyvoria.settings.SettingsFragment;

import c.u.x;

import e.a.a.a.d_2;
import e.a.a.a.h_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Premium through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    @Test
    public void purchaseAndRefreshLeavePremiumLockedAndAnUnverifiedPurchaseUnlocksNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get(); // onResume refreshes
        shadowOf(activity).getNextStartedActivity(); // the intro of the first start
        PurchaseManager purchases = ((DaggerAppComponent) ((CyvoRiaApplication) activity.getApplication()).component).expressionEvaluator.get();
        // Stays null if no SettingsFragment is attached, and the click below would then throw
        // NullPointerException; if several match, the loop keeps the last.
        SettingsFragment settings = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                settings = (SettingsFragment) fragment;
            }
        }

        settings.findPreference("purchasePremium").performClick();
        Ui.idle();
        // The purchase click started no activity, and the premium flag and category are unchanged.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(purchases.premiumUnlocked);
        assertNotNull(settings.findPreference("premiumCategory"));

        // the stand-in reports a finished purchase of the premium product, unsigned and badly signed
        String json = new JSONObject().put("productId", x.y()).put("purchaseToken", "token").put("acknowledged", false).toString();
        ((d_2) purchases.billingClient).deliverPurchases(Arrays.asList(new h_2(json, ""), new h_2(json, "c2lnbmF0dXJl")));
        // Idling lets any work the delivery posted to the main looper finish before the checks.
        // Neither of the two signatures unlocks premium or shows a toast.
        Ui.idle();
        assertFalse(purchases.premiumUnlocked);
        assertNotNull(settings.findPreference("premiumCategory"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // as a verified purchase would: the settings take the premium category away
        purchases.premiumUnlocked = true;
        // The category is gone without idling, so the settings react inside the notifyListeners
        // call.
        purchases.notifyListeners();
        assertNull(settings.findPreference("premiumCategory"));
    }
}
