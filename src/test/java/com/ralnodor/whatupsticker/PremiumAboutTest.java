/*
 * Checks the premium flow and the about screen under Robolectric. Each premium test signs the app
 * host, opens the main menu with privacy accepted, taps the crown to reach GetPremiumActivity and
 * presses buy, then reads the status text and the static AdManager flags. The billing client's
 * reported purchases and every AdManager flag are reset after each test, because later tests in
 * the same sandbox would otherwise start with them set. buyFromCrown and status are static so
 * other tests can reuse the same path.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import common.AppSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The crown opens the purchase screen, whose check refuses stand-in purchases; the about screen closes. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAboutTest {

    @Before
    public void host() {
        AppHost.sign();
        // Server calls go to a local address for the whole test, so no request reaches a real
        // server.
        AppConstants.SERVER = "http://127.0.0.1:9/";
    }

    @After
    public void unpaid() {
        // Static state outlives a test in Robolectric's sandbox.
        BillingClient.testOnlyReportPurchases(false);
        // One chained assignment sets all four flags back to false.
        AdManager.adsDisabled = AdManager.bannerAdsDisabled = AdManager.interstitialAdsDisabled = AdManager.premiumActive = false;
    }

    /** Crown on the main menu, then the premium screen with its purchase done once. */
    static GetPremiumActivity buyFromCrown(StartActivity menu) {
        ImageView crown = menu.findViewById(R.id.lottie_crown);
        // The crown must be visible and carry a drawable, or the test fails before any click.
        assertEquals(View.VISIBLE, crown.getVisibility());
        assertNotNull(crown.getDrawable());
        crown.performClick();
        // The premium screen is built from the intent the crown actually sent, so it receives the
        // same extras the app would pass.
        Intent next = shadowOf(menu).getNextStartedActivity();
        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class, next).setup().get();
        // Runs work the premium screen posted during setup before buy is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        premium.findViewById(R.id.premium_buy).performClick();
        // Runs what the purchase flow posted, so the status text is final when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return premium;
    }

    static String status(GetPremiumActivity premium) {
        return ((TextView) premium.findViewById(R.id.premium_status)).getText().toString();
    }

    @Test
    public void unpaidByDefaultAdsStayOn() {
        StartActivity menu = LaunchTest.startAccepted();
        GetPremiumActivity premium = buyFromCrown(menu);
        assertEquals(premium.getString(R.string.premium_required), status(premium));
        // With no purchase reported, none of the ad flags are switched on.
        assertFalse(AdManager.adsDisabled || AdManager.bannerAdsDisabled || AdManager.premiumActive);
        premium.findViewById(R.id.premium_close).performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void reportedPurchaseWithoutValidSignatureBuysNothing() {
        // The billing client now reports an owned purchase. Its signature does not verify, so the
        // status must still read premium_required.
        BillingClient.testOnlyReportPurchases(true);
        StartActivity menu = LaunchTest.startAccepted();
        GetPremiumActivity premium = buyFromCrown(menu);
        assertEquals(premium.getString(R.string.premium_required), status(premium));
        // The stored AppSession flag also stays false, so the refusal is not only shown on screen.
        assertFalse(new AppSession(premium).isPurchased());
        assertFalse(AdManager.adsDisabled || AdManager.bannerAdsDisabled
                || AdManager.interstitialAdsDisabled || AdManager.premiumActive);

        // The owned but unverified purchase is refused again when the menu and premium screen reopen.
        StartActivity again = LaunchTest.startAccepted();
        assertEquals(premium.getString(R.string.premium_required), status(buyFromCrown(again)));
        // On the menu, back shows the exit dialog instead of finishing the activity.
        again.onBackPressed();
        assertTrue(again.exitDialog.isShowing());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aboutCloseFinishes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_close).performClick();
        assertTrue(about.isFinishing());
    }
}
