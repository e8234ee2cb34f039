/*
 * Tests Home, the sticker editor, as it is reached from the main menu's first tile or through a
 * shared picture. Static helpers open Home, click views, idle the main looper, lay views out at
 * 1080 px width and feed raw touch events; they are used across the tests. Each test adds
 * stickers, text or backgrounds through Home's own buttons and dialogs, then checks Home's fields
 * and canvas children. setUp stores the accepted privacy flag and points the server setting at a
 * local address, so no request leaves the machine.
 */
package com.ralnodor.whatupsticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.view.StickerView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;

/** The personal sticker editor (Home) as the first tile of the main menu starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeEditorTest {

    @Before
    public void setUp() {
        AppHost.sign();
        AppConstants.SERVER = "http://127.0.0.1:9/";
        AppConstants.pickupSaved = false;
        // commit writes synchronously, so the flag is stored before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit()
                .putBoolean("privacyAccepted", true).commit();
    }

    /** Taps the PERSONAL STICKER tile and opens Home with the intent the tile sends. */
    static Home openFromMenu() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView tiles = start.findViewById(R.id.recycler_view);
        // A RecyclerView creates its children only once it is measured and laid out, so the tile
        // at index 0 exists only after this call.
        layout(tiles);
        tiles.getChildAt(0).findViewById(R.id.item_linear_layout).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        // The tile's intent is replayed into a new Home, as the menu would start it.
        return open(intent);
    }

    static Home open(Intent intent) {
        // visible() attaches the window, so views get real sizes and touch events reach them.
        Home home = Robolectric.buildActivity(Home.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Clicks a view of the screen and lets the screen lay itself out again. */
    static void click(Home home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layout(View v) {
        // The width is exactly 1080 px; the height may grow up to 4000 px, and the view is laid
        // out at the height it asked for.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Sends down, a move halfway, a move to the end and up; with dx and dy of 0 it is a tap at (x,
     * y).
     */
    static void drag(View v, float x, float y, float dx, float dy) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void emojiStickersAreAddedSelectedMovedDeletedAndRestacked() {
        Home home = openFromMenu();
        ViewGroup canvas = home.canvasLayout;
        click(home, R.id.imgaddemoji);
        assertEquals(View.VISIBLE, home.emojiRecycler.getVisibility());
        // Each click adds one emoji sticker, and the last one added is left selected.
        for (int i = 0; i < 3; i++) home.emojiRecycler.getChildAt(i).findViewById(R.id.img).performClick();
        idle();
        assertEquals(3, canvas.getChildCount());
        StickerView a = (StickerView) canvas.getChildAt(0), b = (StickerView) canvas.getChildAt(1),
                c = (StickerView) canvas.getChildAt(2);
        assertSame(c, home.selectedSticker);
        // 48 px art is fitted to 60% of the 320 px canvas: 192 px from 64 to 256, delete handle top left.
        drag(canvas, 160, 160, 100, 0);
        drag(canvas, 100, 160, 0, 0);
        assertSame("a tap left of the moved sticker selects the one under it", b, home.selectedSticker);
        // (64,64) is b's top-left corner, where its delete handle sits, so this tap removes b.
        drag(canvas, 64, 64, 0, 0);
        assertEquals(2, canvas.getChildCount());
        assertTrue(canvas.indexOfChild(b) < 0);

        click(home, R.id.img_layer_click);
        RecyclerView rows = home.layerRecycler;
        assertEquals(2, rows.getChildCount());
        // The layer list puts the top sticker first.
        assertSame(c, home.layers.get(0));
        View handle = rows.getChildAt(0).findViewById(R.id.imgDrag);
        float x = handle.getLeft() + handle.getWidth() / 2f, y = rows.getChildAt(0).getHeight() / 2f;
        touch(rows, MotionEvent.ACTION_DOWN, x, y);
        // The handle is dragged 60 px down in 10 px steps, so the first row passes the second and
        // the two swap.
        for (int dy = 10; dy <= 60; dy += 10) touch(rows, MotionEvent.ACTION_MOVE, x, y + dy);
        touch(rows, MotionEvent.ACTION_UP, x, y + 60);
        idle();
        assertSame(a, home.layers.get(0));
        assertSame("the top row is drawn last", a, canvas.getChildAt(1));
    }

    static void answer(String text) {
        // Fills the newest dialog's text field, presses its positive button, then idles so the
        // canvas updates.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.editenter_text)).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void textIsAddedEditedAndStyled() {
        Home home = openFromMenu();
        click(home, R.id.imgaddtext);
        // An empty answer adds text that shows the app's name.
        answer("");
        ClipartTextView text = (ClipartTextView) home.canvasLayout.getChildAt(0);
        assertEquals(home.getString(R.string.app_name), text.getText());
        click(home, R.id.imgtextedit);
        assertEquals(home.getString(R.string.app_name),
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editenter_text)).getText().toString());
        answer("Hello");
        assertEquals("Hello", text.getText());

        click(home, R.id.imgtextfont);
        // The third font row is expected to apply the alphawood font, and the first colour swatch
        // 0xffe74c3c.
        home.fontRecycler.getChildAt(2).findViewById(R.id.title).performClick();
        assertEquals(ResourcesCompat.getFont(home, R.font.alphawood), text.textView.getTypeface());
        click(home, R.id.imgtextcolour);
        home.colorRecycler.getChildAt(0).findViewById(R.id.image_colors_new).performClick();
        assertEquals(0xffe74c3c, text.textView.getCurrentTextColor());
        click(home, R.id.imgtextsize);
        SeekBar size = home.textSizeSeekBar;
        // A tap in the middle of the seek bar moves its progress off zero. The text size follows
        // as progress plus 30 px, so progress 50 gives 80 px.
        touch(size, MotionEvent.ACTION_DOWN, size.getWidth() / 2f, size.getHeight() / 2f);
        touch(size, MotionEvent.ACTION_UP, size.getWidth() / 2f, size.getHeight() / 2f);
        assertTrue(size.getProgress() > 0);
        assertEquals(size.getProgress() + 30, text.textView.getTextSize(), 0.01);
        click(home, R.id.imgtextaligment);
        click(home, R.id.img_align_right);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text.textView.getGravity());

        // The resize handle of a view turned by 45 degrees, dragged 40 px down: 28 px along each of its sides.
        layout(home.canvasLayout);
        int height = text.getHeight();
        text.setRotation(45);
        touch(text.scaleButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(text.scaleButton, MotionEvent.ACTION_MOVE, 0, 40);
        // 40 × cos 45° is about 28.3, kept as 28, and the height grows by twice that, 56 px.
        assertEquals(height + 2 * 28, text.layoutParams.height);
    }

    @Test
    public void backgroundIsPickedAndReset() {
        Home home = openFromMenu();
        click(home, R.id.imgaddbackground);
        home.backgroundRecycler.getChildAt(1).findViewById(R.id.img).performClick();
        // The second background row sets back_2, which Robolectric's drawable shadow can report.
        assertEquals(R.drawable.back_2, shadowOf(home.canvasLayout.getBackground()).getCreatedFromResId());
        click(home, R.id.imgremove);
        assertNull(home.canvasLayout.getBackground());
    }

    /** A picture file as the gallery or a sharing app would hand it over. */
    static void picture(OutputStream out) {
        // An all-transparent 40 x 30 PNG; the tests check only its width of 40.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void galleryPictureBecomesSticker() throws Exception {
        grantStorage();
        Home home = openFromMenu();
        click(home, R.id.imggallery);
        // Item 1 of the gallery dialog opens another screen for a result, and cancelling it must
        // add nothing.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult mine = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(mine.intent, Activity.RESULT_CANCELED, null);
        assertEquals("backing out of All Stickers adds nothing", 0, home.canvasLayout.getChildCount());
        click(home, R.id.imggallery);
        // Item 0 starts a picker with ACTION_PICK on a data URI that the test then inserts into.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The test plays the picker: it inserts a row, reads the file path Robolectric's media
        // store gives that row, and writes a PNG there.
        Uri chosen = home.getContentResolver().insert(pick.intent.getData(), row);
        String path;
        try (Cursor c = home.getContentResolver().query(chosen, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            picture(out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        // The sticker may be added after receiveResult returns, so the test polls with the main
        // looper running.
        AppHost.waitFor(() -> home.canvasLayout.getChildCount() == 1);
        StickerView sticker = (StickerView) home.canvasLayout.getChildAt(0);
        // The sticker keeps the picked file's own path.
        assertEquals(path, sticker.getImagePath());
        assertEquals(40, sticker.getBitmap().getWidth());
    }

    /** Home as another app's share of a 40 x 30 picture opens it. */
    static Home openShared() {
        Uri shared = Uri.parse("content://other.app.files/shared/photo.png");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(png);
        // The picture is served under another app's content URI, so Home can reach it only through
        // the content resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(shared, new ByteArrayInputStream(png.toByteArray()));
        return open(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared));
    }

    @Test
    public void sharedImageOpensAsSticker() {
        grantStorage();
        Home home = openShared();
        assertEquals(1, home.canvasLayout.getChildCount());
        StickerView sticker = (StickerView) home.canvasLayout.getChildAt(0);
        assertEquals(40, sticker.getBitmap().getWidth());
        // The sticker's image path must point to a file that exists on disk, unlike the content
        // URI the picture came from.
        assertTrue(new File(sticker.getImagePath()).exists());
        assertEquals(View.VISIBLE, home.imageControlLayout.getVisibility());
    }

    @Test
    public void sharedImageWaitsForTheStoragePermissions() {
        Home home = openShared();
        // Without granted storage, Home asks for write first and then for read. Each round checks
        // that nothing was added yet, grants the requested permission and reports it back with
        // result 0, PERMISSION_GRANTED.
        for (String permission : new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}) {
            assertEquals(0, home.canvasLayout.getChildCount());
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertEquals(permission, asked.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        }
        // Only after both grants does the shared picture become a sticker.
        assertEquals(40, ((StickerView) home.canvasLayout.getChildAt(0)).getBitmap().getWidth());
    }

    /** Robolectric's default graphics write every format as PNG: this records the format asked for. */
    @Implements(Bitmap.class)
    public static class RecordingBitmap extends ShadowLegacyBitmap {
        /**
         * The field is static, so all instances share it and it must be reset before the call
         * being checked.
         */
        static Bitmap.CompressFormat format;

        @Implementation
        protected boolean compress(Bitmap.CompressFormat f, int quality, OutputStream out) {
            format = f;
            // The parent shadow still writes the stream, so the saved file can be decoded.
            return super.compress(f, quality, out);
        }
    }

    @Test
    @Config(shadows = RecordingBitmap.class)
    public void saveHandsA512WebpToThePreview() {
        Home home = openFromMenu();
        click(home, R.id.imgsave);
        // Saving an empty canvas starts no activity.
        assertNull("nothing to save yet", shadowOf(home).getNextStartedActivity());
        click(home, R.id.imgaddemoji);
        home.emojiRecycler.getChildAt(0).findViewById(R.id.img).performClick();
        RecordingBitmap.format = null;
        click(home, R.id.imgsave);
        assertEquals(Bitmap.CompressFormat.WEBP, RecordingBitmap.format);
        // The saved file is temp.webp in the app's external Downloads folder, the same file
        // TextStickerAdapter writes.
        File saved = new File(home.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp");
        Bitmap file = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(512, file.getWidth());
        assertEquals(512, file.getHeight());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddToWAppActivity.class.getName(), next.getComponent().getClassName());
        AddToWAppActivity preview = Robolectric.buildActivity(AddToWAppActivity.class, next).setup().get();
        // The preview screen must show the full 512 px bitmap.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.img_preview)).getDrawable()).getBitmap();
        assertEquals(512, shown.getWidth());
    }

    @Test
    public void leavingWithStickersAsksFirst() {
        Home empty = openFromMenu();
        // An empty canvas is left without a dialog.
        empty.onBackPressed();
        assertTrue("an empty canvas leaves at once", empty.isFinishing());
        Home home = openFromMenu();
        click(home, R.id.imgaddemoji);
        home.emojiRecycler.getChildAt(0).findViewById(R.id.img).performClick();
        home.onBackPressed();
        assertTrue(home.backWarningDialog.isShowing());
        // btnExit only closes the dialog; Home stays open.
        home.backWarningDialog.findViewById(R.id.btnExit).performClick();
        assertFalse(home.backWarningDialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // btnSpicalClick is the button that closes Home.
        home.backWarningDialog.findViewById(R.id.btnSpicalClick).performClick();
        assertTrue(home.isFinishing());
    }
}
