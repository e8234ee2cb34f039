/*
 * Robolectric tests for AddToWAppActivity, which previews a picture, applies border and shadow
 * effects and saves it into a pack, plus the static helpers PackScreensTest imports. reset() must
 * run before each test, because the sticker folder and the pickup and ad fields of AppConstants
 * and AdManager outlive one test. The helpers seed data the way the app stores it: a WebP file in
 * AppConstants.appDataPath and a row naming it. They drive screens by opening them with intents,
 * laying out lists, tapping rows and pressing dialog buttons after draining the main looper. Saves
 * are checked by waiting on a visible outcome through AppHost.waitFor.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.StickerDbHelper;
import common.StickerItem;
import common.StickerPack;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The save screen: effects, saving into a pack, the video prompt, share and gallery (and the helpers PackScreensTest shares). */
@RunWith(RobolectricTestRunner.class)
public class PacksTest {
    private StickerDbHelper db;

    @Before
    public void setUp() {
        db = reset();
    }

    /** Signs the app, empties the sticker folder and clears the hand-over state between screens. */
    static StickerDbHelper reset() {
        AppHost.sign();
        File dir = new File(AppConstants.appDataPath);
        // mkdirs comes first, so listFiles returns an array rather than null on the first run;
        // only files directly inside the folder are deleted.
        dir.mkdirs();
        for (File f : dir.listFiles()) f.delete();
        AppConstants.pickupMode = "";
        AppConstants.pickupPackId = 0;
        AppConstants.pickupSaved = false;
        AppConstants.modeStatus = "";
        // A test that turns interstitial ads off would otherwise leave them off for the next one.
        AdManager.interstitialAdsDisabled = false;
        return new StickerDbHelper(app());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A 100x100 WebP picture: opaque red square 20..80 on transparent. */
    static File write(File f) throws Exception {
        // ARGB_8888 keeps the transparent surround. The loops paint a 60x60 block from 20 through
        // 79 on both axes, and quality 100 is passed to the WebP encoder.
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 20; y < 80; y++) for (int x = 20; x < 80; x++) b.setPixel(x, y, Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.WEBP, 100, out);
        }
        return f;
    }

    static int pack(String name) {
        StickerPack p = new StickerPack();
        p.setName(name);
        // insertStickerPack returns the new row id as a long; the screens take the pack id as an
        // int extra.
        return (int) new StickerDbHelper(app()).insertStickerPack(p);
    }

    /** A sticker file in the sticker folder and its row. */
    static File sticker(int packId, String name, int status) throws Exception {
        // The row stores the bare file name, and the screens find the file by that name in
        // appDataPath.
        File f = write(new File(AppConstants.appDataPath, name));
        StickerItem s = new StickerItem();
        s.setFileName(name);
        s.setStatus(status);
        new StickerDbHelper(app()).insertSticker(packId, s);
        return f;
    }

    /** The save screen as an editor opens it after writing temp.webp, with the messaging app installed. */
    static AddToWAppActivity preview() throws Exception {
        // The save screen reads temp.webp from the app's external downloads folder. Registering
        // the messaging app's package with the shadow package manager makes the screen find that
        // app installed.
        write(new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp"));
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(wa);
        return open(AddToWAppActivity.class, new Intent(app(), AddToWAppActivity.class).putExtra("type", "").putExtra("stickerID", ""));
    }

    static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Exact 1080x4000 specs give the list room to create and place its rows, so getChildAt(n)
        // is the nth row for the short lists these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** A finger tap on a row of a list whose rows are read by an item touch listener. */
    static void tapRow(RecyclerView rv, int row) {
        View child = rv.getChildAt(row);
        // Down at time 0 and up at time 10, both 5 px inside the row's top-left corner, make a
        // short tap; the idle then runs what the listener posted.
        float x = child.getLeft() + 5, y = child.getTop() + 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        // Idling first lets a dialog shown through a posted message become the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Framework and appcompat alert dialogs both give their buttons these ids. */
    static void press(int button) {
        // Only the positive and negative buttons are handled: any value other than BUTTON_POSITIVE
        // presses button2.
        dialog().findViewById(button == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1 : android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Intent i) {
        // A null intent becomes a plain one for the screen, for screens that need no extras.
        return Robolectric.buildActivity(screen, i == null ? new Intent(app(), screen) : i).setup().get();
    }

    /** As the pack list and the pack screen start the next screen. */
    static Intent ofPack(Class<?> screen, int id) {
        return new Intent(app(), screen).putExtra("stickerPackId", id);
    }

    static Bitmap shown(ImageView v) {
        // Throws ClassCastException for a drawable that is not a BitmapDrawable, and returns null
        // when the drawable holds no bitmap.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static Intent next(Activity a) {
        // Pops the oldest started intent, and returns null once none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void effectsChangePreviewAndFirstSaveMakesPackStoresWebpAndOpensIt() throws Exception {
        AddToWAppActivity a = preview();
        ImageView img = a.findViewById(R.id.img_preview);
        SwitchCompat border = a.findViewById(R.id.Switchborder), shadow = a.findViewById(R.id.Switchshadow);
        Bitmap original = shown(img);
        // Traced: the border adds 10 px on each side, so the 100 px picture shows 120 px wide. The
        // shadow keeps 100 px but is a new bitmap. With both off, the very same original bitmap
        // object is shown again.
        border.setChecked(true);
        assertEquals("10 px rim each side", 120, shown(img).getWidth());
        border.setChecked(false);
        shadow.setChecked(true);
        assertEquals(100, shown(img).getWidth());
        assertNotSame(original, shown(img));
        shadow.setChecked(false);
        assertSame("effects start from the original each time", original, shown(img));

        // With no pack yet, the first save makes "My Stickers" and stores the sticker under a
        // .webp name, below 100000 bytes and scaled to 512 px high. It names the sticker "Sticker
        // Maker" and opens that pack's detail screen.
        a.findViewById(R.id.ll_wa_buttom).performClick();
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("My Stickers", db.getAllStickerPacks().get(0).getName());
        int id = db.getAllStickerPacks().get(0).getId();
        Intent open = next(a);
        assertEquals(WStickerList.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("stickerPackId", -1));
        StickerItem row = db.getStickersInPack(id).get(0);
        File saved = new File(AppConstants.appDataPath, row.getFileName());
        assertTrue(saved.getName().endsWith(".webp") && saved.length() < 100000);
        assertEquals(512, BitmapFactory.decodeFile(saved.getPath()).getHeight());
        assertEquals("Sticker Maker", row.getName());
    }

    @Test
    public void sheetListsPacksMakesUnnamedPackAndRefusesFullOne() throws Exception {
        int full = pack("Full");
        for (int i = 0; i < 30; i++) sticker(full, i + ".webp", 1);
        AddToWAppActivity a = preview();
        // With a pack present, saving opens a bottom sheet of packs. Its new-pack dialog,
        // confirmed without a name, adds "My Stickers" as the second row.
        a.findViewById(R.id.ll_wa_buttom).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_sheet).getVisibility());
        a.findViewById(R.id.txtAddNewPack).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        RecyclerView rv = laidOut(a, R.id.recyclerViewButtonSheet);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("My Stickers", ((TextView) rv.getChildAt(1)).getText().toString());

        // Tapping the full pack of 30 only shows a toast and keeps its count. Tapping the new
        // pack, whose id is one past the full pack's, saves into it and opens it.
        tapRow(rv, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("30 stickers"));
        assertEquals(30, db.countStickersInPack(full));
        tapRow(rv, 1);
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(full + 1, next(a).getIntExtra("stickerPackId", -1));
        assertEquals(1, db.getStickersInPack(full + 1).size());
    }

    @Test
    public void missingPictureOrStickerFolderIsReportedWithoutCrash() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: a missing file decodes to null
        new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp").delete();
        // With no temp.webp the screen still opens, and turning on the shadow leaves the preview
        // without a bitmap rather than crashing.
        AddToWAppActivity empty = open(AddToWAppActivity.class, null);
        ((SwitchCompat) empty.findViewById(R.id.Switchshadow)).setChecked(true);
        assertEquals(null, shown(empty.findViewById(R.id.img_preview)));

        AddToWAppActivity a = preview();
        // The sticker folder is empty after reset(), so it can be deleted; saving then shows the
        // "Error Finish" toast and stores no row.
        assertTrue(new File(AppConstants.appDataPath).delete());
        a.findViewById(R.id.ll_wa_buttom).performClick();
        AppHost.waitFor(() -> "Error Finish".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, db.getAllEnabledStickers().size());
    }

    @Test
    public void fifthStickerAsksForVideoWhoseFailureResetsTheCount() throws Exception {
        // A stored count of 5 makes the next save ask about a video first. Answering yes ends here
        // in the failure path: the count returns to 0, a toast says to continue and nothing is
        // saved. The next save then goes through without asking.
        new common.AppSession(app()).setStickerCount(5);
        AddToWAppActivity a = preview();
        a.findViewById(R.id.ll_wa_buttom).performClick();
        dialog().findViewById(R.id.txtyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new common.AppSession(app()).getStickerCount());
        assertEquals("You can continue to add sticker pack.", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing saved yet", 0, db.getAllEnabledStickers().size());
        a.findViewById(R.id.ll_wa_buttom).performClick();
        AppHost.waitFor(() -> db.getAllEnabledStickers().size() == 1);
    }

    @Test
    public void shareAndGallerySaveFromPreviewMenuAndAllStickers() throws Exception {
        // Sharing writes the preview to a fixed file in the public Pictures folder and sends it
        // through a chooser as EXTRA_STREAM. The file is deleted afterwards so that the gallery
        // save below is the folder's only file.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sticker Maker");
        File shared = new File(pictures, "sticker_maker.png");
        AddToWAppActivity a = preview();
        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.isFile() && shared.delete());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_downloaded));
        // Gallery saves from the preview are named Sticker_ plus fourteen digits, ending in .png.
        assertTrue(pictures.list()[0].matches("Sticker_\\d{14}\\.png"));

        sticker(pack("P"), "cat.webp", 1);
        AllStickersListActivity all = open(AllStickersListActivity.class, null);
        View row = laidOut(all, R.id.recycler_view).getChildAt(0);
        for (int button : new int[] {R.id.imgShare, R.id.imgDownload, R.id.imgDelete}) {
            // isShown is true only if the view and all its ancestors are visible.
            assertTrue("the row's buttons are outside the hidden belt", row.findViewById(button).isShown());
        }
        // The all-stickers list shares through the same fixed file, and its download writes a .png
        // named after the sticker file.
        row.findViewById(R.id.imgShare).performClick();
        send = next(all).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.isFile());
        row.findViewById(R.id.imgDownload).performClick();
        assertTrue(new File(pictures, "cat.png").isFile());
    }
}
