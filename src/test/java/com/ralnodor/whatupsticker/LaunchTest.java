/*
 * Robolectric tests drive the launch path. The splash hands over to StartActivity after a delay,
 * and StartActivity shows a privacy dialog until it is accepted with the checkbox ticked.
 * StartActivity also moves old default-preference data into StickerDbHelper once, answers its
 * options menu and asks before exiting. The start helpers build StartActivity and drain the main
 * looper so that posted work has run before any assertion. State crosses activities through the
 * "app_session" preferences and static fields such as StartActivity.privacyDialog and
 * AppConstants.SERVER, so each test writes what it relies on before the activity is set up.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Splash to main menu, privacy consent, legacy migration, menu actions and exit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs before every test because AppConstants.SERVER is static and PackScreensTest also sets
     * it.
     */
    @Before
    public void noServer() {
        AppHost.sign();
        // Nothing listens here: the start-up status request fails at once.
        AppConstants.SERVER = "http://127.0.0.1:9/";
    }

    static StartActivity start() {
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs whatever those steps posted, such as showing the privacy dialog
        // or handling the failed status request.
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static StartActivity startAccepted() {
        // commit() writes synchronously, so the accepted flag is in place before the activity is
        // set up and no privacy dialog appears.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        return start();
    }

    @Test
    public void splashHandsOverToMenuWithEightTiles() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so the splash's delayed hand-over only runs
        // once the clock is advanced; 1500 ms is the time the test allows for it.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A window over the splash pauses it without stopping it; the hand-over still comes.
        ActivityController<SplashActivity> covered = Robolectric.buildActivity(SplashActivity.class).setup();
        covered.pause().resume();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(StartActivity.class.getName(), shadowOf(covered.get()).getNextStartedActivity().getComponent().getClassName());
        // Left for another app, it waits; coming back opens the menu at once.
        ActivityController<SplashActivity> away = Robolectric.buildActivity(SplashActivity.class).setup();
        away.pause().stop();
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // While stopped, the splash starts nothing even after 1500 ms. restart() alone then starts
        // StartActivity, with no further idling.
        assertNull(shadowOf(away.get()).getNextStartedActivity());
        away.restart();
        assertEquals(StartActivity.class.getName(), shadowOf(away.get()).getNextStartedActivity().getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        RecyclerView tiles = start.findViewById(R.id.recycler_view);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit layout to 1080x4000 is what makes
        // the RecyclerView create its row views; without it getChildAt(0) would be null.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertEquals(" PERSONAL \n STICKER",
                ((TextView) tiles.getChildAt(0).findViewById(R.id.txttitle)).getText().toString());
    }

    @Test
    public void privacyAcceptStaysAcceptedAndDeclineCloses() {
        StartActivity first = start();
        // privacyDialog is a static field of StartActivity, so it outlives the activity instance.
        // It is set to null below so that the next check sees only what the next start does.
        assertTrue(StartActivity.privacyDialog.isShowing());
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.checkbox).getRootView();
        TextView accept = dialog.findViewById(R.id.txtBtnRateNewVersionPlayStore);
        accept.performClick();
        assertTrue("accept without the tick does nothing", StartActivity.privacyDialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        accept.performClick();
        assertFalse(StartActivity.privacyDialog.isShowing());

        StartActivity.privacyDialog = null;
        start();
        assertNull("accepted once, never asked again", StartActivity.privacyDialog);

        // Clearing "app_session" removes the accepted flag, so the dialog shows again, and its
        // decline button finishes the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit().clear().commit();
        StartActivity again = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtnNONewVersionPlayStore).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void legacyPreferencesMoveIntoDatabaseOnce() {
        // Seeds the default preferences in the old format: an "identifier" of 2, integer values
        // under the keys "1" and "2", and a "deletedsticker" marker for 1-2.webp. After one
        // accepted start, pack 1 is named "Sticker Maker 1" and holds only 1-1.webp, and pack 2
        // holds one sticker.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("identifier", 2).putInt("1", 3).putInt("2", 2)
                .putString("deletedsticker1-2.webp", "yes").commit();
        startAccepted();
        StickerDbHelper db = new StickerDbHelper(RuntimeEnvironment.getApplication());
        assertEquals("Sticker Maker 1", db.getStickerPack(1).getName());
        assertEquals(1, db.getStickersInPack(1).size());
        assertEquals("1-1.webp", db.getStickersInPack(1).get(0).getFileName());
        assertEquals(1, db.getStickersInPack(2).size());

        // A second start must not add the rows again, so pack 1 still holds one sticker.
        startAccepted();
        assertEquals("runs once", 1, db.getStickersInPack(1).size());
    }

    @Test
    public void menuActionsSendTheirIntents() {
        StartActivity a = startAccepted();
        // getNextStartedActivity() pops the oldest started intent, so each call after a menu
        // action reads the intent that action just started.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_moreapp));
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_pp));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("Privacy"));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_feedback));
        // Feedback and share go through a chooser, so the mail and share intents are read from its
        // EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getPackageName()));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith(a.getPackageName()));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_htu));
        Intent howto = shadowOf(a).getNextStartedActivity();
        assertEquals(HowtoUsedActivity.class.getName(), howto.getComponent().getClassName());

        HowtoUsedActivity h = Robolectric.buildActivity(HowtoUsedActivity.class, howto).setup().get();
        h.findViewById(R.id.LLwatchvideo).performClick();
        assertTrue(shadowOf(h).getNextStartedActivity().getDataString().contains("Hkspaj1z1PE"));
    }

    @Test
    public void backShowsExitDialogAndExitFinishes() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class);
        // The flag is written after the controller is built but before setup(), which is when the
        // activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        StartActivity a = c.setup().get();
        // Back does not finish at once; it shows exitDialog, an instance field of StartActivity.
        a.onBackPressed();
        assertTrue(a.exitDialog.isShowing());
        assertFalse(a.isFinishing());
        View exit = a.exitDialog.findViewById(R.id.btnExit);
        assertNotNull(exit);
        exit.performClick();
        assertFalse(a.exitDialog.isShowing());
        // Finishing comes after a delay once the exit button closes the dialog, so the clock is
        // advanced 1300 ms before the check.
        ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(a.isFinishing());
    }
}
