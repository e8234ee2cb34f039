/*
 * Tests three editing tools reached from Home. Each test writes a picture file and opens Home on
 * it, so the picture is the selected sticker. It then clicks a tool button and runs the started
 * tool activity on the intent Home sent. runTool hands the tool's result back to Home and reads
 * the sticker bitmap, so the assertions check what Home keeps. The touch helpers take picture
 * pixels and map them through the tool view's image matrix.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.ralnodor.whatupsticker.bgremove.TouchImageView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.view.StickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Free-hand crop, square crop and background removal on Home's selected picture sticker.
 * Robolectric's default (legacy) graphics draw no paths and apply no Xfermode, so the free-hand
 * mask and the brush/lasso strokes are not visible in pixels here; fills, crops and files are.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    private Home home;
    private File picture;

    /** MediaStore's own getBitmap body; Robolectric's shadow answers a blank 100x100 bitmap instead. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        // Each test starts with the app's package signed, as an installed one would be.
        AppHost.sign();
    }

    /** Home opened on a downloaded picture, as the web-sticker pick opens it: the picture is the selected sticker. */
    private void homeWith(Bitmap pic) throws IOException {
        // The file goes under imageDownloadPath, and its path is passed in the directaddimage
        // extra; each test overwrites it.
        picture = new File(AppConstants.imageDownloadPath, "pic.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            pic.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .setAction("android.intent.action.MAIN").putExtra("directaddimage", picture.getPath());
        home = Robolectric.buildActivity(Home.class, intent).setup().get();
    }

    interface Steps {
        /**
         * Lets the test lambdas throw checked exceptions.
         */
        void run(Activity tool) throws Exception;
    }

    /** Clicks Home's tool button, runs the tool on Home's intent, hands its result back; returns the sticker's bitmap. */
    private Bitmap runTool(int button, Class<? extends Activity> tool, Steps steps) throws Exception {
        home.findViewById(button).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(home).getNextStartedActivityForResult();
        // Fails early if the button started an activity other than the tool under test.
        assertEquals(tool.getName(), sent.intent.getComponent().getClassName());
        // The tool is built on the very intent Home sent, so it sees Home's extras.
        Activity a = Robolectric.buildActivity(tool, sent.intent).setup().get();
        steps.run(a);
        // Work the tool posted is finished before its result is read.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).receiveResult(sent.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The edited sticker is taken as the first child of laybg, since these tests add only one
        // sticker.
        return ((StickerView) ((ViewGroup) home.findViewById(R.id.laybg)).getChildAt(0)).getBitmap();
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void fill(Bitmap b, int left, int top, int right, int bottom, int color) {
        // Right and bottom are exclusive: fill(b, 10, 10, 30, 30, c) paints a 20 x 20 block from
        // (10,10) to (29,29).
        for (int x = left; x < right; x++) for (int y = top; y < bottom; y++) b.setPixel(x, y, color);
    }

    /** A touch at bitmap pixel (x, y) of the tool's picture view. */
    private static void touch(Activity a, int view, int action, float x, float y) {
        TouchImageView v = a.findViewById(view);
        float[] p = {x, y};
        // Mapping through the image matrix turns picture pixels into view coordinates. For
        // example, a scale of 2 with a shift of 10 px to the right puts pixel (2,2) at (14,4).
        v.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(Activity a, float x, float y) {
        touch(a, R.id.bg_image, MotionEvent.ACTION_DOWN, x, y);
        touch(a, R.id.bg_image, MotionEvent.ACTION_UP, x, y);
        // Idling lets work the tool posted after the tap finish before the test reads pixels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freeHandCropReturnsTheTracedPart() throws Exception {
        homeWith(picture(40, 40, Color.RED));
        Bitmap result = runTool(R.id.img_freehand_crop, FreeHandCropActivity.class, a -> {
            // The traced triangle (10,10), (30,10), (10,30) has a 20 x 20 bounding box. Pixel
            // (2,2) of the result is (12,12) of the picture, which lies inside the triangle, so it
            // is red with or without the mask.
            touch(a, R.id.crop_image, MotionEvent.ACTION_DOWN, 10, 10);
            touch(a, R.id.crop_image, MotionEvent.ACTION_MOVE, 30, 10);
            touch(a, R.id.crop_image, MotionEvent.ACTION_MOVE, 10, 30);
            touch(a, R.id.crop_image, MotionEvent.ACTION_UP, 10, 30);
            a.findViewById(R.id.crop_done).performClick();
        });
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        assertEquals(Color.RED, result.getPixel(2, 2));
    }

    @Test
    @Config(shadows = RealGetBitmap.class)
    public void squareCropKeepsTheCentreSquare() throws Exception {
        // The picture is 60 x 20 with a green middle third at x 20 to 39. The centre 20 x 20
        // square is exactly that third, so both corners of the result must be green.
        Bitmap pic = picture(60, 20, Color.RED);
        fill(pic, 20, 0, 40, 20, Color.GREEN);
        homeWith(pic);
        // file: streams through ContentResolver close a ParcelFileDescriptor, which Robolectric
        // cannot do on JDK 17 without --add-opens; plain file streams take their place.
        File out = new File(AppConstants.appDataPath, "temp.png");
        out.getParentFile().mkdirs();
        ShadowContentResolver resolver = shadowOf(home.getContentResolver());
        // Streams are registered for the picture and for temp.png, with temp.png both readable and
        // writable, so the crop's input and output go through plain files.
        resolver.registerInputStreamSupplier(Uri.fromFile(picture), () -> open(picture));
        resolver.registerInputStreamSupplier(Uri.fromFile(out), () -> open(out));
        resolver.registerOutputStreamSupplier(Uri.fromFile(out), () -> {
            try {
                return new FileOutputStream(out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // No steps are needed; the result is whatever the crop activity has set once the main
        // looper is idle.
        Bitmap result = runTool(R.id.img_square_crop, UCropActivity.class, a -> { });
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        assertEquals(Color.GREEN, result.getPixel(0, 0));
        assertEquals(Color.GREEN, result.getPixel(19, 19));

        home.findViewById(R.id.img_square_crop).performClick();
        ShadowActivity.IntentForResult again = shadowOf(home).getNextStartedActivityForResult();
        // A second run is answered with an error result that carries an exception, and the sticker
        // from the first crop must stay 20 px wide.
        shadowOf(home).receiveResult(again.intent, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IOException("no space")));
        assertEquals("a failed crop leaves the sticker", 20, ((StickerView) ((ViewGroup) home.findViewById(R.id.laybg)).getChildAt(0)).getBitmap().getWidth());
    }

    private static InputStream open(File f) {
        try {
            return new FileInputStream(f);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void backgroundRemovalTapFillClearsTheBackground() throws Exception {
        Bitmap pic = picture(40, 40, Color.WHITE);
        // White 40 x 40 with a red 20 x 20 centre. A fill tap at (2,2) in the white border should
        // clear the connected white area and keep the red.
        fill(pic, 10, 10, 30, 30, Color.RED);
        homeWith(pic);
        Bitmap result = runTool(R.id.img_bg_remove, BGRemoveActivity.class, a -> {
            a.findViewById(R.id.bg_fill).performClick();
            tap(a, 2, 2);
            a.findViewById(R.id.bg_save).performClick();
        });
        // Alpha 0 means the tapped background became transparent.
        assertEquals(0, Color.alpha(result.getPixel(2, 2)));
        assertEquals(Color.RED, result.getPixel(20, 20));
    }

    @Test
    public void magicWandThresholdRedoesTheFillAndUndoRedoStep() throws Exception {
        Bitmap pic = picture(30, 10, Color.WHITE);
        // Three 10 px bands: white, 15 below white in each channel, and 63 below white. The
        // default threshold clears the first two bands; threshold 10 clears only the first.
        fill(pic, 10, 0, 20, 10, 0xFFF0F0F0);
        fill(pic, 20, 0, 30, 10, 0xFFC0C0C0);
        homeWith(pic);
        Bitmap result = runTool(R.id.img_bg_remove, BGRemoveActivity.class, a -> {
            BGRemoveActivity bg = (BGRemoveActivity) a;
            a.findViewById(R.id.bg_wand).performClick();
            tap(a, 2, 2);
            // editBitmap is the tool's working bitmap, read here before anything is saved.
            assertEquals("within 25 of white", 0, bg.editBitmap.getPixel(15, 5));
            assertEquals(0xFFC0C0C0, bg.editBitmap.getPixel(25, 5));
            ((SeekBar) a.findViewById(R.id.bg_threshold)).setProgress(10);
            // After the threshold change, the fill is expected to be redone from the same tapped
            // point with the new value.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the fill is redone with 10", 0xFFF0F0F0, bg.editBitmap.getPixel(15, 5));
            assertEquals(0, bg.editBitmap.getPixel(2, 2));
            // Undo steps back to white at (2,2), and redo brings back the threshold 10 fill, which
            // the saved result shows.
            a.findViewById(R.id.bg_undo).performClick();
            assertEquals(Color.WHITE, bg.editBitmap.getPixel(2, 2));
            a.findViewById(R.id.bg_redo).performClick();
            a.findViewById(R.id.bg_save).performClick();
        });
        // A value of 0 is fully transparent black, so removal writes zero pixels, not only zero
        // alpha.
        assertEquals(0, result.getPixel(2, 2));
        assertEquals(0xFFF0F0F0, result.getPixel(15, 5));
    }
}
