/*
 * Tests the shape-and-blur sticker screen and the free-hand image screen, using pictures served by
 * a local content provider registered under the "media" authority. picture writes a PNG and
 * registers its bytes for a content URI. pickFromGallery drives the source dialog and returns that
 * URI as the gallery's result. idle alternates short sleeps with main-looper runs so background
 * loads can finish. Start-mode tests enter through a main menu tile and end when temp.webp is
 * handed to AddToWAppActivity. The home-mode test sends a result back to Home, which replaces the
 * selected sticker's bitmap.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.view.StickerView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shape and blur sticker (start and home mode) and the free-hand image sticker.
 * Robolectric's default (legacy) graphics draw no pixels on a Canvas and its RenderScript does not
 * blur, so the results are checked by file, size and hand-over, not by their drawn pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeImageStickerTest {

    /** The gallery's side of an ACTION_PICK: the picked picture's file path in the _data column (none for picture 0). */
    public static class Gallery extends ContentProvider {
        /**
         * The path query puts in _data. When it is null, the row is still added but holds a null
         * path.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            // A URI ending in "0" gives an empty cursor. Any other URI gives one row.
            if (!u.getLastPathSegment().equals("0")) c.addRow(new Object[] {file == null ? null : file.getPath()});
            return c;
        }
        /**
         * The provider is read-only: inserts, deletes and updates do nothing.
         */
        @Override public String getType(Uri u) { return "image/png"; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        AppHost.sign();
        AppConstants.SERVER = "http://127.0.0.1:9/";
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Writes a 300 x 200 red picture with a blue middle; returns the media URI the gallery hands back for it. */
    static Uri picture(File file) throws Exception {
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // The blue area covers x 75 to 224 and y 50 to 149, a 150 x 100 block centred in the 300 x
        // 200 picture. The corner pixel (2, 2) stays red.
        for (int x = 75; x < 225; x++) for (int y = 50; y < 150; y++) b.setPixel(x, y, Color.BLUE);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // From here on, Gallery answers queries with this file's path.
        Gallery.file = file;
        // The URI ends in "7", so the query returns a row.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picture's bytes, as the media provider serves them to openInputStream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file becomes an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    /** Taps the main menu tile at this position and returns the intent it sends. */
    static Intent tile(int position) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = start.findViewById(R.id.recycler_view);
        tiles.measure(0, 0);
        // The list must be measured and laid out before findViewHolderForAdapterPosition can
        // return holders.
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_linear_layout).performClick();
        return shadowOf(start).getNextStartedActivity();
    }

    /** Chooses the gallery in the source dialog the button opens and hands the picture back as the gallery does. */
    static void pickFromGallery(Activity a, int button, Uri picture) throws Exception {
        a.findViewById(button).performClick();
        // Item 0 of the source dialog is the gallery choice, which starts ACTION_PICK.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the picture URI back with RESULT_OK, as the gallery would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    /** A pick that gives the image screen no picture: nothing loads and no dialog is left up. */
    static void pickNothing(ImageStickerActivity a, String uri) throws Exception {
        pickFromGallery(a, R.id.cardGallery, Uri.parse(uri));
        assertNull(a.sourceBitmap);
        // Every dialog shown so far, progress dialogs included, must be closed again.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    /** Lets background tasks and image loads finish. */
    static void idle() throws InterruptedException {
        // Twenty rounds of 25 ms sleep plus a looper run give background work about half a second.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // The event is recycled only after dispatch, since the view uses it during
        // dispatchTouchEvent.
        e.recycle();
    }

    /** A square drag from (60, 60) to (200, 200) and back along the edges. */
    static void trace(View v) {
        // The drag from down to up encloses the square from 60 to 200 on both axes.
        touch(v, MotionEvent.ACTION_DOWN, 60, 60);
        touch(v, MotionEvent.ACTION_MOVE, 200, 60);
        touch(v, MotionEvent.ACTION_MOVE, 200, 200);
        touch(v, MotionEvent.ACTION_MOVE, 60, 200);
        touch(v, MotionEvent.ACTION_UP, 60, 200);
    }

    /** The sticker handed to AddToWAppActivity: temp.webp in the app's Downloads folder, 512 x 512. */
    static void assertStickerHandedOn(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddToWAppActivity.class.getName(), next.getComponent().getClassName());
        // Decodes the written file itself, so the check covers the saved size, not an in-memory
        // bitmap.
        Bitmap out = BitmapFactory.decodeFile(new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp").getPath());
        assertEquals(512, out.getWidth());
        assertEquals(512, out.getHeight());
    }

    @Test
    public void shapeTileSendsShapedStickerToWhatsAppScreen() throws Exception {
        // Tile 2 opens the shape screen. visible() attaches its window so views get real sizes.
        StickerShapeBlurActivity a = Robolectric.buildActivity(StickerShapeBlurActivity.class, tile(2)).setup().visible().get();
        idle();
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals("the placeholder is no picture", "Add image first.", ShadowToast.getTextOfLatestToast());

        pickFromGallery(a, R.id.newBtn, picture(new File(a.getCacheDir(), "gallery.png")));
        // Pixel (2, 2) lies in the picture's red edge, so the picked picture replaced the
        // placeholder.
        assertEquals(Color.RED, StickerShapeBlurActivity.sourceBitmap.getPixel(2, 2));
        a.findViewById(R.id.saveBtn).performClick();
        assertEquals("Add Shape first.", ShadowToast.getTextOfLatestToast());
        // Saving without a shape starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        ((RecyclerView) a.findViewById(R.id.shapes)).getChildAt(0).performClick();
        a.findViewById(R.id.border).performClick();
        SeekBar blur = a.findViewById(R.id.blurrinessSeekBar);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly. A
        // progress of 10 gives a blurRadius of 11.
        blur.setProgress(10);
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        idle();
        assertEquals(11, StickerShapeBlurActivity.editorImageView.blurRadius);
        // The loader is hidden again once the blur has run.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.loader).getVisibility());

        a.findViewById(R.id.saveBtn).performClick();
        assertStickerHandedOn(a);
        // The border drawn over the cut picture is the shape's outline, clear inside, so the picture shows.
        Bitmap border = StickerShapeBlurActivity.editorImageView.borderBitmap;
        int mid = border.getWidth() / 2;
        // The centre of the border bitmap is fully transparent. Some pixel left of the centre on
        // the middle row is opaque, which is the outline.
        assertEquals(0, Color.alpha(border.getPixel(mid, mid)));
        boolean edge = false;
        for (int x = 0; x < mid; x++) edge |= Color.alpha(border.getPixel(x, mid)) == 255;
        assertTrue(edge);
    }

    @Test
    public void softwareBlurSpreadsEachRowOnItsOwn() {
        // Two equal rows of reds 0, 40, 80, 120, 160: radius 1 weighs left, centre and right 1, 2, 1.
        Bitmap picture = Bitmap.createBitmap(5, 2, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 2; y++) for (int x = 0; x < 5; x++) picture.setPixel(x, y, Color.rgb(40 * x, 0, 0));
        Bitmap blurred = StickerShapeBlurActivity.fastBlur(picture, 1);
        // Edge pixels repeat past the ends. For x = 0, the value is (0 + 2·0 + 40) / 4 = 10. For x
        // = 2, it is (40 + 2·80 + 120) / 4 = 80. For x = 4, the missing right neighbour is 160
        // again: (120 + 320 + 160) / 4 = 150.
        int[] weighted = {(0 + 0 + 40) / 4, (0 + 80 + 80) / 4, (40 + 160 + 120) / 4, (80 + 240 + 160) / 4, (120 + 320 + 160) / 4};
        for (int y = 0; y < 2; y++) for (int x = 0; x < 5; x++) assertEquals(weighted[x], Color.red(blurred.getPixel(x, y)));
    }

    @Test
    public void homeShapeButtonReplacesSelectedSticker() throws Exception {
        File file = new File(AppConstants.imageDownloadPath, "pic.png");
        picture(file);
        Home home = Robolectric.buildActivity(Home.class, new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .setAction(Intent.ACTION_MAIN).putExtra("directaddimage", file.getPath())).setup().get();
        StickerView sticker = (StickerView) ((ViewGroup) home.findViewById(R.id.laybg)).getChildAt(0);
        assertEquals(300, sticker.getBitmap().getWidth());

        home.findViewById(R.id.img_shape_create).performClick();
        // The shape button starts the shape screen for a result.
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        StickerShapeBlurActivity a = Robolectric.buildActivity(StickerShapeBlurActivity.class, sent.intent).setup().visible().get();
        idle();
        assertTrue(a.imageLoaded);
        // 3 × height equals 2 × width, so the 300 x 200 proportions are kept (600 = 600 at full
        // size).
        assertEquals(3 * StickerShapeBlurActivity.sourceBitmap.getHeight(), 2 * StickerShapeBlurActivity.sourceBitmap.getWidth());
        ((RecyclerView) a.findViewById(R.id.shapes)).getChildAt(3).performClick();
        a.findViewById(R.id.saveBtn_shape).performClick();
        // In home mode saving finishes the screen after writing the file, so the test waits for
        // that.
        AppHost.waitFor(a::isFinishing);
        assertEquals(10, shadowOf(a).getResultCode());
        // The result carries code 10 and, under "MESSAGE", the path of bgtempshape.png in
        // appDataPath.
        assertEquals(AppConstants.appDataPath + "/bgtempshape.png", shadowOf(a).getResultIntent().getStringExtra("MESSAGE"));

        // Feeding the result back to Home swaps the same sticker's bitmap for the 512 x 512 shaped
        // one.
        shadowOf(home).receiveResult(sent.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(512, sticker.getBitmap().getWidth());
        assertEquals(512, sticker.getBitmap().getHeight());
    }

    @Test
    public void imageTileCutsPictureFreeHandForWhatsAppScreen() throws Exception {
        ImageStickerActivity a = Robolectric.buildActivity(ImageStickerActivity.class, tile(1)).setup().visible().get();
        // Storage permissions are granted up front, so the pick runs without asking for them.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // No answer, no row, a file that is no picture, no file path.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Gallery.file = new File(a.getCacheDir(), "notes.txt");
        Files.write(Gallery.file.toPath(), "not a picture".getBytes());
        // "nowhere" has no provider registered. The next three URIs go to Gallery with "0", then
        // the text file, then a null path.
        pickNothing(a, "content://nowhere/7");
        pickNothing(a, "content://media/external/images/media/0");
        pickNothing(a, "content://media/external/images/media/7");
        Gallery.file = null;
        pickNothing(a, "content://media/external/images/media/7");
        pickFromGallery(a, R.id.cardGallery, picture(new File(a.getCacheDir(), "gallery.png")));
        Bitmap square = a.sourceBitmap;
        // The loaded source bitmap is 300 high, though the file is 200 high.
        assertEquals(300, square.getHeight());
        a.findViewById(R.id.cardRotate).performClick();
        idle();
        // Rotating replaces the source bitmap with a new object.
        assertNotSame(square, a.sourceBitmap);

        View cut = a.findViewById(R.id.our_imageview_second);
        // The first cardMove tap makes the trace move the picture. The second tap turns that off,
        // so the same trace cuts and hands the sticker on.
        a.findViewById(R.id.cardMove).performClick();
        trace(cut);
        assertNull("moving cuts nothing", shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.cardMove).performClick();
        trace(cut);
        assertStickerHandedOn(a);
    }
}
