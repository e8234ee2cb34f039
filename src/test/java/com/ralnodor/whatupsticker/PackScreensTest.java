/*
 * Robolectric tests for the pack screens, built on the static helpers of PacksTest. Each test
 * seeds packs and sticker files through the database and the sticker folder, then opens a screen
 * with the intent extras its caller would send. It drives taps and dialog buttons, then reads the
 * database and files back. Stickers inserted with status 1 are listed, while status 2 marks a
 * sticker saved but not yet committed: getStickersInPack leaves it out and getActiveStickersInPack
 * includes it. The editor and the makers it opens hand work over through static fields of
 * AppConstants (pickupMode, pickupPackId, pickupSaved), which reset() clears before every test.
 */
package com.ralnodor.whatupsticker;

import static com.ralnodor.whatupsticker.PacksTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import common.StickerItem;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The pack screens: pack list, pack detail, pack editor, all stickers, my stickers (helpers in PacksTest). */
@RunWith(RobolectricTestRunner.class)
public class PackScreensTest {
    /**
     * Opened by reset() before each test and used only to read back what the screens wrote.
     */
    private StickerDbHelper db;

    @Before
    public void setUp() {
        db = reset();
    }

    @Test
    public void packListShowsPreviewsMakesPackAndOpensOne() throws Exception {
        // Five status-1 stickers fill the first row's fourth preview. The second pack has no
        // stickers, so its row shows the no-sticker placeholder instead.
        int cats = pack("Cats");
        for (int i = 0; i < 5; i++) sticker(cats, "c" + i + ".webp", 1);
        pack("Empty");
        WStickerPackList list = open(WStickerPackList.class, null);
        RecyclerView rv = laidOut(list, R.id.recyclerContain);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.imgStickerPreviewFour).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.llNoStickerFound).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.llNoStickerFound).getVisibility());

        // The floating button asks for a name. Confirming adds a third pack, which the list shows
        // at once and the database returns last.
        list.findViewById(R.id.fab).performClick();
        ((EditText) dialog().findViewById(R.id.editenter_text)).setText("Trip");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("Trip", db.getAllStickerPacks().get(2).getName());

        // tapRow sends real touch events, because this list reads taps through an item touch
        // listener that performClick on the row would not reach.
        tapRow(rv, 0);
        Intent opened = next(list);
        assertEquals(WStickerList.class.getName(), opened.getComponent().getClassName());
        assertEquals(cats, opened.getIntExtra("stickerPackId", -1));
    }

    @Test
    public void packDetailListsSavedStickersAndDeletesPackOnlyAfterYes() throws Exception {
        int id = pack("Cats");
        File one = sticker(id, "a.webp", 1), two = sticker(id, "b.webp", 1);
        // The status-2 sticker is left out, so the detail list counts two.
        sticker(id, "pending.webp", 2);
        WStickerList detail = open(WStickerList.class, ofPack(WStickerList.class, id));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerContain)).getAdapter().getItemCount());
        assertEquals("Cats", ((TextView) detail.findViewById(R.id.txtPackName)).getText().toString());
        detail.findViewById(R.id.imgDelete).performClick();
        // Only the positive answer deletes: the pack row, its sticker rows and both files go, and
        // the screen finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(db.stickerPackExists(id));
        assertEquals(0, db.countStickersInPack(id));
        assertFalse(one.exists() || two.exists());
        assertTrue(detail.isFinishing());
    }

    /** Starts the app as its launcher does: the splash, then the main menu it hands over to. */
    static void openApp(int times) {
        // Each pass runs the splash for 1500 ms and builds StartActivity from the intent it
        // started; each pass is one opening for the rating rule.
        for (int i = 0; i < times; i++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            Robolectric.buildActivity(StartActivity.class, next(splash)).setup();
        }
    }

    /** Each third opening of the app, the pack screen asks for a rating until it is answered. */
    @Test
    public void packScreenAsksForRatingEveryThirdOpeningUntilAnswered() throws Exception {
        int id = pack("Cats");
        sticker(id, "a.webp", 1);
        // StartActivity sends a start-up request, so the server points at a port where nothing
        // listens. The accepted privacy flag keeps the privacy dialog out of the dialog count.
        AppConstants.SERVER = "http://127.0.0.1:9/";
        app().getSharedPreferences("app_session", 0).edit().putBoolean("privacyAccepted", true).commit();
        openApp(2);
        // ShadowDialog keeps every dialog shown during the test, so the rating prompt is detected
        // by the count growing by one over this baseline.
        int shown = ShadowDialog.getShownDialogs().size();
        open(WStickerList.class, ofPack(WStickerList.class, id));
        assertEquals("not on the second opening", shown, ShadowDialog.getShownDialogs().size());

        // Traced: two openings give no prompt and the third gives one. After Later, three more
        // openings (six in all) prompt again; after Rate now, three more (nine) no longer prompt.
        openApp(1);
        open(WStickerList.class, ofPack(WStickerList.class, id));
        assertEquals("third opening", shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // button3 is the neutral button of an alert dialog.
        dialog().findViewById(android.R.id.button3).performClick(); // Later
        openApp(3);
        WStickerList detail = open(WStickerList.class, ofPack(WStickerList.class, id));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE); // Rate now
        assertEquals(Intent.ACTION_VIEW, next(detail).getAction());

        openApp(3);
        shown = ShadowDialog.getShownDialogs().size();
        open(WStickerList.class, ofPack(WStickerList.class, id));
        assertEquals("rated: never again", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void editorDeletesStickerAndAsksBeforeDroppingChanges() throws Exception {
        int id = pack("Old");
        File first = sticker(id, "a.webp", 1);
        sticker(id, "b.webp", 1);
        WStickerList detail = open(WStickerList.class, ofPack(WStickerList.class, id));
        detail.findViewById(R.id.imgEdit).performClick();
        Intent edit = next(detail);
        WStickerListEdit e = open(WStickerListEdit.class, edit);
        RecyclerView rv = laidOut(e, R.id.recyclerContain);
        // The editor's adapter ends with an extra cell for adding a sticker, so two stickers give
        // three items and one sticker gives two.
        assertEquals("two stickers and the add cell", 3, rv.getAdapter().getItemCount());
        rv.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, db.countStickersInPack(id));
        assertEquals(2, rv.getAdapter().getItemCount());

        EditText name = e.findViewById(R.id.editNameOfYourStickerPack);
        assertEquals("Old", name.getText().toString());
        name.setText("New");
        // With the name changed, back asks first. The negative answer keeps the editor open, and
        // the positive one leaves without saving, so the stored name stays "Old".
        e.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(e.isFinishing());
        e.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(e.isFinishing());
        assertEquals("Old", db.getStickerPack(id).getName());
    }

    @Test
    public void modeDialogOpensEachMakerWhoseSaveStaysPendingUntilSaveCommitsWithName() throws Exception {
        int id = pack("Mine");
        // The controller is kept so the editor can later be paused and resumed, which is when it
        // reloads its list after a maker returns.
        ActivityController<WStickerListEdit> c = Robolectric.buildActivity(WStickerListEdit.class, ofPack(WStickerListEdit.class, id)).setup();
        WStickerListEdit e = c.get();
        RecyclerView rv = laidOut(e, R.id.recyclerContain);
        // The two arrays pair by index: each choice in the add-cell dialog must start the maker at
        // the same position.
        int[] options = {R.id.txtPersonalSticker, R.id.txtShapeSticker, R.id.txtTextSticker, R.id.txtImageSticker, R.id.txtStickerList};
        Class<?>[] makers = {Home.class, StickerShapeBlurActivity.class, TextStickerActivity.class,
                ImageStickerActivity.class, AllStickersListActivity.class};
        for (int i = 0; i < options.length; i++) {
            rv.getChildAt(0).findViewById(R.id.viewAddNewSticker).performClick();
            dialog().findViewById(options[i]).performClick();
            assertEquals(makers[i].getName(), next(e).getComponent().getClassName());
        }
        // Any of those choices leaves the pickup state set, and that state tells the save screen
        // which pack to save into.
        assertEquals("PICKUP", AppConstants.pickupMode);
        assertEquals(id, AppConstants.pickupPackId);
        rv.getChildAt(0).findViewById(R.id.viewAddNewSticker).performClick();
        dialog().findViewById(R.id.txtOurServerSearch).performClick();
        assertNull("server search stays off until the server turns it on", next(e));

        // With the pickup state set, the save screen writes the sticker with status 2. The pack
        // therefore lists nothing yet, while its active rows hold one pending sticker; the test
        // waits for the screen to finish before reading.
        AddToWAppActivity maker = preview();
        maker.findViewById(R.id.ll_wa_buttom).performClick();
        AppHost.waitFor(maker::isFinishing);
        assertEquals(0, db.getStickersInPack(id).size());
        assertEquals(2, db.getActiveStickersInPack(id).get(0).getStatus());
        // Coming back to the editor shows the pending sticker and clears pickupMode.
        c.pause().resume();
        assertEquals("the new sticker and the add cell", 2, rv.getAdapter().getItemCount());
        assertEquals("", AppConstants.pickupMode);
        ((EditText) e.findViewById(R.id.editNameOfYourStickerPack)).setText("Renamed");
        // Save commits the pending sticker and the new name together, then finishes.
        e.findViewById(R.id.btnSave).performClick();
        assertEquals(1, db.getStickersInPack(id).size());
        assertEquals("Renamed", db.getStickerPack(id).getName());
        assertTrue(e.isFinishing());
    }

    @Test
    public void allStickersTapCopiesIntoPackAndDeleteAsksFirst() throws Exception {
        File cat = sticker(pack("Cats"), "cat.webp", 1);
        int target = pack("Target");
        AppConstants.pickupMode = "PICKUP"; // as the editor's "Sticker list" choice leaves them
        AppConstants.pickupPackId = target;
        AllStickersListActivity pick = open(AllStickersListActivity.class, null);
        // In pickup mode, a tap copies the sticker into the target pack under a new file name in
        // the sticker folder, as a pending status-2 row. It then sets pickupSaved and finishes.
        laidOut(pick, R.id.recycler_view).getChildAt(0).findViewById(R.id.squareClickableLayout).performClick();
        StickerItem copy = db.getActiveStickersInPack(target).get(0);
        assertEquals(2, copy.getStatus());
        assertFalse(copy.getFileName().equals("cat.webp"));
        assertTrue(new File(AppConstants.appDataPath, copy.getFileName()).isFile());
        assertTrue(pick.isFinishing() && AppConstants.pickupSaved);

        // The copy is pending, so a fresh list shows only cat.webp. Its delete asks first, and
        // only the positive answer removes the file and row, leaving the empty-list text.
        AllStickersListActivity all = open(AllStickersListActivity.class, null);
        View delete = laidOut(all, R.id.recycler_view).getChildAt(0).findViewById(R.id.imgDelete);
        delete.performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cat.exists());
        delete.performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cat.exists());
        assertEquals(0, db.getAllEnabledStickers().size());
        assertEquals(View.VISIBLE, all.findViewById(R.id.txtNoSticker).getVisibility());
    }

    @Test
    public void myStickersHandFileBackDeleteInFreshProcessAndBackHandsEmpty() throws Exception {
        int id = pack("P");
        sticker(id, "a.webp", 1);
        sticker(id, "b.webp", 1);
        // With type "home", a tap on a row returns result code 6 with that file's path under
        // "IMAGES" and "done" under "type".
        PickFromMySticker pick = open(PickFromMySticker.class, new Intent(app(), PickFromMySticker.class).putExtra("type", "home"));
        RecyclerView rv = laidOut(pick, R.id.pick_list);
        assertEquals(2, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        assertEquals(6, shadowOf(pick).getResultCode());
        assertEquals(((PickFromMySticker.StickerAdapter) rv.getAdapter()).stickerFiles.get(1).getPath(),
                shadowOf(pick).getResultIntent().getStringExtra("IMAGES"));
        assertEquals("done", shadowOf(pick).getResultIntent().getStringExtra("type"));

        StickerDbHelper.appContext = null; // the process was started on this screen
        // With type "download", each row has a delete button, and the delete must still reach the
        // database although no earlier screen set StickerDbHelper.appContext.
        PickFromMySticker mine = open(PickFromMySticker.class, new Intent(app(), PickFromMySticker.class).putExtra("type", "download"));
        rv = laidOut(mine, R.id.pick_list);
        File first = ((PickFromMySticker.StickerAdapter) rv.getAdapter()).stickerFiles.get(0);
        rv.getChildAt(0).findViewById(R.id.pick_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, db.getAllEnabledStickers().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        // Back without a pick still returns code 6, with an empty "IMAGES" value.
        mine.onBackPressed();
        assertEquals(6, shadowOf(mine).getResultCode());
        assertEquals("", shadowOf(mine).getResultIntent().getStringExtra("IMAGES"));
    }
}
