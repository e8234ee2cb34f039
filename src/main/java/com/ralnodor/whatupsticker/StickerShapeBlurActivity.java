/*
 * Lets the user load a photo, place a shape over it in a TouchImageView and blur either the shape
 * area or its surroundings, then export the shaped result as a 512x512 sticker image. A photo can
 * come from a placeholder or a path passed at launch, a gallery pick, a camera capture, or a path
 * returned under request code 15. Each load task hands a URI or path to Glide, and its target
 * delivers the bitmap. BlurTask turns sourceBitmap into blurredBitmap and installs it as a shader
 * on the view's mask paint. Saving runs composeShapedImage, cropToContent and createSquareBitmap
 * in that order. The result is then either written as WEBP and handed to AddToWAppActivity, or
 * written as PNG and returned with result code 10. Most editing state sits in public static
 * fields, so it is shared by every instance and is reachable from other classes.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ralnodor.whatupsticker.helpers.AdManager;
import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.helpers.Logger;
import com.ralnodor.whatupsticker.shape.ShapeAdapter;
import com.ralnodor.whatupsticker.shape.TouchImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

/**
 * Single screen for both launch modes: with type "start" the new and save buttons show, and with
 * any other type only the shape-save button shows, which returns a result instead of opening the
 * sticker screen.
 */
public class StickerShapeBlurActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the editing state that composeShapedImage and BlurTask read: shape centre, size,
     * rotation, view matrix values, the invertBlur and transparentBackground switches, the mask
     * paint and the shaders.
     */
    public static TouchImageView editorImageView;
    /**
     * Unblurred image; it is the blur input and, with transparentBackground, fixes the size of the
     * exported canvas.
     */
    public static Bitmap sourceBitmap;
    /**
     * Output of BlurTask; composeShapedImage uses it as the base image when invertBlur is set.
     */
    public static Bitmap blurredBitmap;
    /**
     * onCreate starts it at 24, which is also its maximum.
     */
    static SeekBar blurSeekBar;
    public static LinearLayoutManager primaryLayoutManager;
    public static LinearLayoutManager shapesLayoutManager;
    public static RecyclerView shapesRecyclerView;
    public static int screenWidth;
    public static int screenHeight;
    public static CheckBox borderCheckBox;
    /**
     * These 25-slot arrays are replaced by 23-slot arrays in initMaskResources, which onCreate
     * calls first.
     */
    public static int[] maskResIds = new int[25];
    public static int[] maskResIdsCopy = new int[25];
    public static int[] unmaskResIds = new int[25];
    public static int[] cropBounds = new int[2];
    public static int[] cropOffset = new int[2];
    /**
     * Pixel size of the mask bitmap built in composeShapedImage; the larger of the two also picks
     * the divisor for the view-to-image scale.
     */
    public static int shapeWidth;
    public static int shapeHeight;
    public static ShapeAdapter shapeAdapter;
    LinearLayout loaderLayout;
    String lastPath;
    public static int shapeIndex = 0;
    /**
     * Cleared whenever a new image or background starts loading; both save buttons refuse to run
     * until it is true again.
     */
    public static boolean shapeSelected = false;
    /**
     * Activity-level dialog used only around SaveShapeTask; each load task creates its own dialog
     * under the same name.
     */
    private ProgressDialog progressDialog;
    ImageView newButton;
    ImageView saveButton;
    private AdView adView;
    /**
     * Request codes passed to startActivityForResult; onActivityResult also handles code 15, a
     * file path returned by another screen.
     */
    private int cameraRequestCode = 0;
    private int galleryRequestCode = 1;
    /**
     * Gets a timestamped name in the external storage root at construction; openCamera replaces it
     * with a fresh one before each capture.
     */
    File cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
    // Set by openCamera; FileProvider needs the attached context, which a field initialiser lacks.
    Uri cameraUri;
    float shapeScale = 1.0f;
    TextView blurText;
    LinearLayout blurView;
    ImageView saveShapeButton;
    /**
     * Set as soon as a load starts, before the async load finishes; the main save button checks it
     * before shapeSelected.
     */
    boolean imageLoaded = false;
    /**
     * One 512x512 Glide target reused by the placeholder load and by all three load tasks, so
     * every source ends up in the same place.
     */
    private Target<Bitmap> imageTarget = new StickerShapeBlurFallbackTarget(this, 512, 512);
    String dslrBlurDirectory = Environment.getExternalStorageDirectory().getPath() + "/DSLR Blur";

    /**
     * Filled from the launch intent extras "path" and "type"; launchType "start" or "home" selects
     * what loadBackground loads.
     */
    String imagePath = "";
    String launchType = "";


    /**
     * Both ends are inclusive, because nextInt is given max - min + 1: for 100..1000 there are 901
     * possible values, 100 through 1000.
     */
    private int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Builds the export bitmap by drawing the shape mask with the view's mask paint onto a mutable
     * copy of the base image. The copy is the blurred image when invertBlur is set, the source
     * otherwise, or an empty transparent bitmap of the source's size when transparentBackground is
     * set.
     */
    static Bitmap composeShapedImage(Context context) {
        Bitmap bitmap = editorImageView.invertBlur ? blurredBitmap : sourceBitmap;
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (editorImageView.transparentBackground) {
            copy = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        }
        Canvas canvas = new Canvas(copy);
        // The ALPHA_8 mask is stored back on the view, so it always holds the last exported shape
        // at image resolution.
        editorImageView.maskBitmap = Bitmap.createBitmap(shapeWidth, shapeHeight, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(editorImageView.maskBitmap);
        Matrix matrix = new Matrix();
        float scale;
        float viewSize;
        // scale converts view pixels to image pixels: for example, shapeWidth 1080 with
        // screenWidth 540 gives 2.0, and portrait-shaped masks are measured against the view
        // height instead.
        if (shapeWidth > shapeHeight) {
            scale = (float) shapeWidth;
            viewSize = (float) screenWidth;
        } else {
            scale = (float) shapeHeight;
            viewSize = (float) editorImageView.getHeight();
        }
        scale /= viewSize;
        matrix.setScale(scale, scale);
        // The shape is scaled first and then rotated about the centre of its scaled square, half
        // of shapeSize * scale on each axis, so it turns in place.
        matrix.postRotate(editorImageView.shapeRotation, (((float) editorImageView.shapeSize) * scale) / 2.0f, (((float) editorImageView.shapeSize) * scale) / 2.0f);
        // Entries 2 and 0 (and 5 and 4) of the view matrix are translate and scale, so (centre -
        // translate) / scale maps the touch point into image coordinates. Half the scaled size is
        // then subtracted so the shape centres on that point. For example, x 300, translate 20,
        // scale 0.5 gives 560, and with shapeSize 200 at scale 2 the left edge lands at 360.
        matrix.postTranslate(((editorImageView.shapeCenter.x - editorImageView.matrixValues[2]) / editorImageView.matrixValues[0]) - ((((float) editorImageView.shapeSize) * scale) / 2.0f), ((editorImageView.shapeCenter.y - editorImageView.matrixValues[5]) / editorImageView.matrixValues[4]) - ((scale * ((float) editorImageView.shapeSize)) / 2.0f));

        maskCanvas.drawBitmap(editorImageView.shapeBitmap, matrix, null);
        // Whatever shader BlurTask put on maskPaint fills the mask area, so this draw supplies the
        // blurred or sharp region.
        canvas.drawBitmap(editorImageView.maskBitmap, 0.0f, 0.0f, editorImageView.maskPaint);
        if (borderCheckBox.isChecked()) {
            Resources resources = editorImageView.getResources();
            // The border is decoded at the scaled shape size and gets the same translation but no
            // rotation, so it stays upright even when the shape is rotated.
            editorImageView.borderBitmap = editorImageView.decodeScaledResource(resources, editorImageView.borderResId, (int) (editorImageView.shapeSize * scale));
            matrix = new Matrix();
            matrix.postTranslate(((editorImageView.shapeCenter.x - editorImageView.matrixValues[2]) / editorImageView.matrixValues[0]) - ((((float) editorImageView.shapeSize) * scale) / 2.0f), ((editorImageView.shapeCenter.y - editorImageView.matrixValues[5]) / editorImageView.matrixValues[4]) - ((((float) editorImageView.shapeSize) * scale) / 2.0f));
            // A failure while drawing the border still returns the image, just without the border.
            try {
                canvas.drawBitmap(editorImageView.borderBitmap, matrix, null);
                return copy;
            } catch (Exception e) {
                return copy;
            }
        }
        return copy;
    }

    /**
     * On API 17 and above, blurs with the RenderScript intrinsic, whose U8_4 element matches 8-bit
     * four-channel ARGB_8888 pixels and whose radius must lie in (0, 25]. Below 17 it falls back
     * to fastBlur.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap input = Bitmap.createBitmap(bitmap);
        Bitmap output = Bitmap.createBitmap(input);
        if (Build.VERSION.SDK_INT < 17) {
            return fastBlur(bitmap, radius);
        }
        // A fresh RenderScript context is created per call, and it and all allocations are
        // destroyed before returning, so nothing is held between blurs.
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inAllocation = Allocation.createFromBitmap(renderScript, input);
        Allocation outAllocation = Allocation.createFromBitmap(renderScript, output);
        blurScript.setRadius((float) radius);
        blurScript.setInput(inAllocation);
        // forEach runs the blur from inAllocation into outAllocation, and copyTo moves the result
        // back into the output bitmap.
        blurScript.forEach(outAllocation);
        outAllocation.copyTo(output);
        inAllocation.destroy();
        outAllocation.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return output;
    }

    /**
     * Rotates the whole bitmap with filtering; createBitmap sizes the result to the rotated
     * bounds, so 90 and 270 degrees swap width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads from cameraUri, which openCamera set, because the capture was written there through
     * EXTRA_OUTPUT.
     */
    private void loadCapturedImage(Intent intent) {
        new CameraLoadTask(this, cameraUri).execute();
    }

    /**
     * Only on API 23 and above: the light-status-bar flag asks for dark icons, which suit the
     * white bar colour set next; older versions are left unchanged.
     */
    public static void setStatusBarLight(View view, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Passes the whole result intent; IntentLoadTask later loads intent.getData(), the picked
     * image's content URI.
     */
    private void loadPickedImage(Intent intent) {
        new IntentLoadTask(this, intent).execute();
    }

    /**
     * Writes a PNG to bgtempshape.png under appDataPath, replacing any earlier file, returns its
     * path under "MESSAGE" with result code 10 and finishes. On IOException no result is set and
     * the activity stays open.
     */
    private void saveAndReturnResult(Bitmap bitmap) {
        File file = new File(AppConstants.appDataPath + "/bgtempshape.png");
            FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

            Intent intent = new Intent();
            intent.putExtra("MESSAGE", file.toString());
            setResult(10, intent);
            finish();
        } catch (IOException e) {

        }
    }

    private void loadImageFromPath(String path) {
        new PathLoadTask(this, path).execute();
    }

    //FASTBlur: software stack blur used below API 17
    public static Bitmap fastBlur(Bitmap bitmap, int radius) {
        // Stack blur on a mutable copy, leaving the input untouched; a radius below 1 returns
        // null. Each channel uses a triangular window of 2 * radius + 1 pixels, first along rows
        // and then along columns. Running sums let every step add one pixel and drop one instead
        // of resumming the window.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);

        if (radius < 1) {
            return null;
        }
        int width = copy.getWidth();
        int height = copy.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e("pix", width + " " + height + " " + pixels.length);
        copy.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        // div is the window width; radius 2 gives 5 pixels weighted 1, 2, 3, 2, 1.
        int div = radius + radius + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Caches the clamped index of the pixel entering the window; it depends only on position,
        // so the first row (and later the first column) fills it and every other row or column
        // reuses it.
        int[] edges = new int[Math.max(width, height)];
        // divSum is radius + 1, and its square is the total of the triangular weights: for radius
        // 2, 1 + 2 + 3 + 2 + 1 = 9 = 3 * 3.
        int divSum = div + 1 >> 1;
        int divSumSquared = divSum * divSum;
        // The table turns a weighted sum into an average without dividing per pixel. The largest
        // sum is 255 times the weight total, so 256 times covers every case: for radius 2, 2304
        // entries, and divTable[2295] is 255.
        int tableSize = divSumSquared * 256;
        int[] divTable = new int[tableSize];
        int index;
        for (index = 0; index < tableSize; index++) {
            divTable[index] = index / divSumSquared;
        }
        // Circular buffer holding the RGB of the div pixels currently in the window; stackPointer
        // marks the centre slot.
        int[][] stack = new int[div][3];
        int radiusPlusOne = radius + 1;
        int pixel;
        int[] stackEntry;
        int stackPointer;
        int blueOutSum = 0;
        int greenOutSum = 0;
        int redOutSum = 0;
        int blueInSum = 0;
        int greenInSum = 0;
        int redInSum = 0;
        int redSum = 0;
        int blueSum = 0;
        int greenSum = 0;
        int yIndex = 0;
        int rowOffset = 0;
        for (int y = 0; y < height; y++) {
            // Each row starts with empty sums and the centre pixel in the middle slot.
            redSum = greenSum = blueSum = redInSum = greenInSum = blueInSum = redOutSum = greenOutSum = blueOutSum = 0;
            stackPointer = radius;
            for (int offset = -radius; offset <= radius; offset++) {
                // Positions left of the row start clamp to pixel 0 and positions past the end
                // clamp to the last pixel, so edge pixels are repeated to fill the window.
                pixel = pixels[rowOffset + Math.min(widthMax, Math.max(offset, 0))];
                stackEntry = stack[offset + radius];
                // Only RGB is blurred; alpha is not read here and is preserved when the vertical
                // pass writes back.
                stackEntry[0] = (pixel & 0xff0000) >> 16;
                stackEntry[1] = (pixel & 0xff00) >> 8;
                stackEntry[2] = pixel & 0xff;
                int weight = radiusPlusOne - Math.abs(offset);
                redSum += stackEntry[0] * weight;
                greenSum += stackEntry[1] * weight;
                blueSum += stackEntry[2] * weight;
                // Invariant for the sliding step: the sum is the weighted total, outSum holds the
                // centre and the pixels left of it, and inSum holds the pixels to its right.
                if (offset > 0) {
                    redInSum += stackEntry[0];
                    greenInSum += stackEntry[1];
                    blueInSum += stackEntry[2];
                } else {
                    redOutSum += stackEntry[0];
                    greenOutSum += stackEntry[1];
                    blueOutSum += stackEntry[2];
                }
            }
            // Per pixel, the average is stored first. Then subtracting outSum lowers every
            // left-side weight by one, the oldest slot is swapped for the entering pixel, which
            // joins inSum, and adding inSum raises every right-side weight by one.
            for (int x = 0; x < width; x++) {
                reds[yIndex] = divTable[redSum];
                greens[yIndex] = divTable[greenSum];
                blues[yIndex] = divTable[blueSum];
                int nextRedSum = redSum - redOutSum;
                int nextGreenSum = greenSum - greenOutSum;
                int nextBlueSum = blueSum - blueOutSum;
                // Adding div keeps the modulo non-negative: with radius 2, div 5 and pointer 2,
                // the oldest slot is (2 - 2 + 5) % 5 = 0.
                int[] stackStart = stack[(stackPointer - radius + div) % div];
                int nextRedOutSum = redOutSum - stackStart[0];
                int nextGreenOutSum = greenOutSum - stackStart[1];
                int nextBlueOutSum = blueOutSum - stackStart[2];
                if (y == 0) {
                    // The entering pixel is radius + 1 to the right, clamped to the last column:
                    // with width 10 and radius 2, x 8 gives min(11, 9) = 9.
                    edges[x] = Math.min(x + radius + 1, widthMax);
                }
                pixel = pixels[edges[x] + rowOffset];
                // The entering pixel overwrites the slot of the pixel that just left, keeping the
                // buffer at exactly div entries.
                stackStart[0] = (pixel & 0xff0000) >> 16;
                stackStart[1] = (pixel & 0xff00) >> 8;
                stackStart[2] = pixel & 0xff;
                int nextRedInSum = redInSum + stackStart[0];
                int nextGreenInSum = greenInSum + stackStart[1];
                int nextBlueInSum = blueInSum + stackStart[2];
                redSum = nextRedSum + nextRedInSum;
                greenSum = nextGreenSum + nextGreenInSum;
                blueSum = nextBlueSum + nextBlueInSum;
                stackPointer++;
                stackPointer %= div;
                // The slot at the new centre moves from the right half to the left half, which
                // keeps the in/out invariant for the next step.
                stackEntry = stack[stackPointer % div];
                redOutSum = nextRedOutSum + stackEntry[0];
                greenOutSum = nextGreenOutSum + stackEntry[1];
                blueOutSum = nextBlueOutSum + stackEntry[2];
                redInSum = nextRedInSum - stackEntry[0];
                greenInSum = nextGreenInSum - stackEntry[1];
                blueInSum = nextBlueInSum - stackEntry[2];
                yIndex++;
            }
            rowOffset += width;
        }
        // Vertical pass over the horizontally blurred channels, using the same sliding scheme per
        // column, with rows in place of columns.
        for (int x = 0; x < width; x++) {
            int offset = -radius;
            // rowStart begins radius rows above the top, and Math.max below clamps those rows to
            // row 0.
            int rowStart = offset * width;
            int columnRedSum = 0;
            int columnGreenSum = 0;
            int columnBlueSum = 0;
            int columnRedOutSum = 0;
            int columnGreenOutSum = 0;
            int columnBlueOutSum = 0;
            int columnRedInSum = 0;
            int columnGreenInSum = 0;
            int columnBlueInSum = 0;
            for (; offset <= radius; offset++) {
                int source = Math.max(0, rowStart) + x;
                int[] entry = stack[offset + radius];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int weight = radiusPlusOne - Math.abs(offset);
                columnRedSum += reds[source] * weight;
                columnGreenSum += greens[source] * weight;
                columnBlueSum += blues[source] * weight;
                if (offset > 0) {
                    columnRedInSum += entry[0];
                    columnGreenInSum += entry[1];
                    columnBlueInSum += entry[2];
                } else {
                    columnRedOutSum += entry[0];
                    columnGreenOutSum += entry[1];
                    columnBlueOutSum += entry[2];
                }
                // rowStart stops advancing at the last row, so short images repeat their bottom
                // row. For example, height 2 with radius 3 reads rows 0, 0, 0, 0, 1, 1, 1.
                if (offset < heightMax) {
                    rowStart += width;
                }
            }
            int columnPointer = radius;
            int target = x;
            for (int y = 0; y < height; y++) {
                // Keeps the original alpha byte and replaces only the RGB bytes with the averaged
                // values.
                pixels[target] = pixels[target] & ~0xffffff | divTable[columnRedSum] << 16 | divTable[columnGreenSum] << 8 | divTable[columnBlueSum];
                int nextRedSum = columnRedSum - columnRedOutSum;
                int nextGreenSum = columnGreenSum - columnGreenOutSum;
                int nextBlueSum = columnBlueSum - columnBlueOutSum;
                int[] entry = stack[(columnPointer - radius + div) % div];
                int nextRedOutSum = columnRedOutSum - entry[0];
                int nextGreenOutSum = columnGreenOutSum - entry[1];
                int nextBlueOutSum = columnBlueOutSum - entry[2];
                if (x == 0) {
                    // Stored as a row offset, already multiplied by width, for the row radius + 1
                    // below, clamped to the last row.
                    edges[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                }
                int source = edges[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int nextRedInSum = columnRedInSum + entry[0];
                int nextGreenInSum = columnGreenInSum + entry[1];
                int nextBlueInSum = columnBlueInSum + entry[2];
                columnRedSum = nextRedSum + nextRedInSum;
                columnGreenSum = nextGreenSum + nextGreenInSum;
                columnBlueSum = nextBlueSum + nextBlueInSum;
                columnPointer++;
                columnPointer %= div;
                int[] current = stack[columnPointer];
                columnRedOutSum = nextRedOutSum + current[0];
                columnGreenOutSum = nextGreenOutSum + current[1];
                columnBlueOutSum = nextBlueOutSum + current[2];
                columnRedInSum = nextRedInSum - current[0];
                columnGreenInSum = nextGreenInSum - current[1];
                columnBlueInSum = nextBlueInSum - current[2];
                target += width;
            }
        }
        Log.e("pix", width + " " + height + " " + pixels.length);
        // Writes the blurred pixels back into the copy, which becomes the result.
        copy.setPixels(pixels, 0, width, 0, 0, width, height);
        return copy;
    }

    /**
     * Centres the image on a transparent size x size canvas. It only shrinks, never enlarges, and
     * keeps the aspect ratio: 800x400 into 512 becomes 512x256, drawn at (0, 128). Integer
     * division rounds odd margins down.
     */
    private Bitmap createSquareBitmap(Bitmap bitmap, int size) {
        Bitmap squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(squared);
        if (bitmap.getWidth() > size) {
            bitmap = scaleToWidth(bitmap, size);
        }
        if (bitmap.getHeight() > size) {
            bitmap = scaleToHeight(bitmap, size);
        }
        canvas.drawBitmap(bitmap, (float) ((size - bitmap.getWidth()) / 2), (float) ((size - bitmap.getHeight()) / 2), null);
        return squared;
    }

    /**
     * Each capture gets a new timestamped file; FileProvider only returns a URI when the authority
     * string matches a provider declared for the app.
     */
    final void openCamera() {
        cameraFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        cameraUri = FileProvider.getUriForFile(this, "com.ralnodor.whatupsticker.provider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to cameraUri, which is why
        // onActivityResult does not need the result intent for a capture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            // When no camera app exists, the ActivityNotFoundException is swallowed and nothing
            // happens.
            startActivityForResult(intent, cameraRequestCode);
        } catch (ActivityNotFoundException e) {
        }
    }

    final void pickFromGallery() {
        // The pick result comes back under galleryRequestCode, and onActivityResult passes it to
        // loadPickedImage.
        Intent picker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(picker, galleryRequestCode);
    }

    /**
     * Shows three text options; StickerShapeBlurSourceDialogListener receives the activity and the
     * same array to act on the chosen item.
     */
    private void showImageSourceDialog() {
        final CharSequence[] option = new CharSequence[]{"Choose from Gallery", "Take Photo", "Web Search"};
        AlertDialog.Builder builder = new AlertDialog.Builder(StickerShapeBlurActivity.this);
        builder.setTitle("Select");
        builder.setItems(option, new StickerShapeBlurSourceDialogListener(this, option));
        builder.show();
    }

    /**
     * Fills the arrays in reverse order, so index i holds drablemaskings(43 - i): index 0 is 43
     * and index 22 is 21. maskResIdsCopy matches maskResIds entry for entry, and unmaskResIds is
     * parallel by index.
     */
    private void initMaskResources() {
        maskResIds = new int[23];
        maskResIdsCopy = new int[23];
        unmaskResIds = new int[23];
        maskResIds[22] = R.mipmap.drablemaskings21;
        maskResIds[21] = R.mipmap.drablemaskings22;
        maskResIds[20] = R.mipmap.drablemaskings23;
        maskResIds[19] = R.mipmap.drablemaskings24;
        maskResIds[18] = R.mipmap.drablemaskings25;
        maskResIds[17] = R.mipmap.drablemaskings26;
        maskResIds[16] = R.mipmap.drablemaskings27;
        maskResIds[15] = R.mipmap.drablemaskings28;
        maskResIds[14] = R.mipmap.drablemaskings29;
        maskResIds[13] = R.mipmap.drablemaskings30;
        maskResIds[12] = R.mipmap.drablemaskings31;
        maskResIds[11] = R.mipmap.drablemaskings32;
        maskResIds[10] = R.mipmap.drablemaskings33;
        maskResIds[9] = R.mipmap.drablemaskings34;
        maskResIds[8] = R.mipmap.drablemaskings35;
        maskResIds[7] = R.mipmap.drablemaskings36;
        maskResIds[6] = R.mipmap.drablemaskings37;
        maskResIds[5] = R.mipmap.drablemaskings38;
        maskResIds[4] = R.mipmap.drablemaskings39;
        maskResIds[3] = R.mipmap.drablemaskings40;
        maskResIds[2] = R.mipmap.drablemaskings41;
        maskResIds[1] = R.mipmap.drablemaskings42;
        maskResIds[0] = R.mipmap.drablemaskings43;

        maskResIdsCopy[22] = R.mipmap.drablemaskings21;
        maskResIdsCopy[21] = R.mipmap.drablemaskings22;
        maskResIdsCopy[20] = R.mipmap.drablemaskings23;
        maskResIdsCopy[19] = R.mipmap.drablemaskings24;
        maskResIdsCopy[18] = R.mipmap.drablemaskings25;
        maskResIdsCopy[17] = R.mipmap.drablemaskings26;
        maskResIdsCopy[16] = R.mipmap.drablemaskings27;
        maskResIdsCopy[15] = R.mipmap.drablemaskings28;
        maskResIdsCopy[14] = R.mipmap.drablemaskings29;
        maskResIdsCopy[13] = R.mipmap.drablemaskings30;
        maskResIdsCopy[12] = R.mipmap.drablemaskings31;
        maskResIdsCopy[11] = R.mipmap.drablemaskings32;
        maskResIdsCopy[10] = R.mipmap.drablemaskings33;
        maskResIdsCopy[9] = R.mipmap.drablemaskings34;
        maskResIdsCopy[8] = R.mipmap.drablemaskings35;
        maskResIdsCopy[7] = R.mipmap.drablemaskings36;
        maskResIdsCopy[6] = R.mipmap.drablemaskings37;
        maskResIdsCopy[5] = R.mipmap.drablemaskings38;
        maskResIdsCopy[4] = R.mipmap.drablemaskings39;
        maskResIdsCopy[3] = R.mipmap.drablemaskings40;
        maskResIdsCopy[2] = R.mipmap.drablemaskings41;
        maskResIdsCopy[1] = R.mipmap.drablemaskings42;
        maskResIdsCopy[0] = R.mipmap.drablemaskings43;

        unmaskResIds[22] = R.mipmap.drablenotmaskings21;
        unmaskResIds[21] = R.mipmap.drablenotmaskings22;
        unmaskResIds[20] = R.mipmap.drablenotmaskings23;
        unmaskResIds[19] = R.mipmap.drablenotmaskings24;
        unmaskResIds[18] = R.mipmap.drablenotmaskings25;
        unmaskResIds[17] = R.mipmap.drablenotmaskings26;
        unmaskResIds[16] = R.mipmap.drablenotmaskings27;
        unmaskResIds[15] = R.mipmap.drablenotmaskings28;
        unmaskResIds[14] = R.mipmap.drablenotmaskings29;
        unmaskResIds[13] = R.mipmap.drablenotmaskings30;
        unmaskResIds[12] = R.mipmap.drablenotmaskings31;
        unmaskResIds[11] = R.mipmap.drablenotmaskings32;
        unmaskResIds[10] = R.mipmap.drablenotmaskings33;
        unmaskResIds[9] = R.mipmap.drablenotmaskings34;
        unmaskResIds[8] = R.mipmap.drablenotmaskings35;
        unmaskResIds[7] = R.mipmap.drablenotmaskings36;
        unmaskResIds[6] = R.mipmap.drablenotmaskings37;
        unmaskResIds[5] = R.mipmap.drablenotmaskings38;
        unmaskResIds[4] = R.mipmap.drablenotmaskings39;
        unmaskResIds[3] = R.mipmap.drablenotmaskings40;
        unmaskResIds[2] = R.mipmap.drablenotmaskings41;
        unmaskResIds[1] = R.mipmap.drablenotmaskings42;
        unmaskResIds[0] = R.mipmap.drablenotmaskings43;

    }


    // Trims fully transparent rows and columns from the edges.
    public Bitmap cropToContent(Bitmap bitmap) {
        // width and height start as the full size and become the exclusive right and bottom edges
        // once content is found.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Only an all-zero pixel counts as empty, so a transparent pixel with non-zero colour bits
        // is kept as content.
        int[] pixels = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int top = 0;
        int left = 0;
        leftScan:
        while (true) {
            // If no column has content, left falls back to 0, the later scans find nothing, and
            // the full bitmap is returned.
            if (left >= bitmap.getWidth()) {
                left = 0;
                break;
            }
            int y = 0;
            while (true) {
                if (y >= bitmap.getHeight()) {
                    left++;
                    continue leftScan;
                }
                if (pixels[bitmap.getWidth() * y + left] != 0) {
                    break;
                }
                y++;
            }
            break;
        }
        int topRow = 0;
        topScan:
        while (topRow < bitmap.getHeight()) {
            int x = left;
            while (true) {
                if (x >= bitmap.getWidth()) {
                    topRow++;
                    continue topScan;
                }
                if (pixels[bitmap.getWidth() * topRow + x] != 0) {
                    top = topRow;
                    break;
                }
                x++;
            }
            break;
        }
        int rightColumn = bitmap.getWidth() - 1;
        rightScan:
        while (rightColumn >= left) {
            int y = bitmap.getHeight() - 1;
            while (true) {
                if (y < top) {
                    rightColumn--;
                    continue rightScan;
                }
                if (pixels[bitmap.getWidth() * y + rightColumn] != 0) {
                    width = rightColumn + 1;
                    break;
                }
                y--;
            }
            break;
        }
        int bottomRow = bitmap.getHeight() - 1;
        bottomScan:
        while (bottomRow >= top) {
            int x = bitmap.getWidth() - 1;
            while (true) {
                if (x < left) {
                    bottomRow--;
                    continue bottomScan;
                }
                if (pixels[bitmap.getWidth() * bottomRow + x] != 0) {
                    height = bottomRow + 1;
                    break;
                }
                x--;
            }
            break;
        }
        // For a 10x10 bitmap whose only content is at (3, 4): left 3, top 4, width 4, height 5, so
        // the result is the 1x1 crop at (3, 4).
        return Bitmap.createBitmap(bitmap, left, top, width - left, height - top);
    }

    /**
     * Keeps the aspect ratio by rounding the new height: 1000x500 scaled to width 512 becomes
     * 512x256.
     */
    public Bitmap scaleToWidth(Bitmap bitmap, int targetWidth) {
        return Bitmap.createScaledBitmap(bitmap, targetWidth, Math.round(((float) bitmap.getHeight() / (float) bitmap.getWidth()) * ((float) targetWidth)), true);
    }

    /**
     * Same as scaleToWidth with the axes swapped: 300x900 scaled to height 512 gives width
     * round(170.67) = 171.
     */
    public Bitmap scaleToHeight(Bitmap bitmap, int targetHeight) {
        return Bitmap.createScaledBitmap(bitmap, Math.round(((float) bitmap.getWidth() / (float) bitmap.getHeight()) * ((float) targetHeight)), targetHeight, true);
    }

    /**
     * The local imageTarget hides the field: "start" loads the placeholder drawable into the
     * shared fallback target, "home" loads imagePath into a new StickerShapeBlurBitmapTarget, and
     * any other type loads nothing.
     */
    void loadBackground() {
        RequestBuilder<Bitmap> request;
        Target<Bitmap> imageTarget;
        shapeSelected = false;
        if (launchType.equals("start")) {
            request = Glide.with((Activity) this).asBitmap().load(Integer.valueOf(R.drawable.placeholder));
            imageTarget = this.imageTarget;
        } else if (launchType.equals("home")) {
            request = Glide.with((Activity) this).asBitmap().load(imagePath);
            imageTarget = new StickerShapeBlurBitmapTarget(this, 512, 512);
        } else {
            return;
        }
        request.into(imageTarget);
    }

    /**
     * Runs on SaveShapeTask's background thread; on success saveAndReturnResult finishes the
     * activity with the file path.
     */
    public void saveShapedImage() {
        Bitmap bitmap = composeShapedImage(this);
        bitmap = cropToContent(bitmap);
        bitmap = createSquareBitmap(bitmap, 512);
        saveAndReturnResult(bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            if (requestCode == galleryRequestCode) {
                shapeSelected = false;
                loadPickedImage(intent);
                imageLoaded = true;
            }
            if (requestCode == 15) {
                shapeSelected = false;
                // Code 15 carries a file path under "MESSAGE"; an empty path loads nothing and
                // leaves imageLoaded unchanged.
                String path = intent.getStringExtra("MESSAGE");
                if (!path.equals("")) {
                    loadImageFromPath(path);
                    imageLoaded = true;
                }
            }
        }
        if (cameraUri != null && requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            shapeSelected = false;
            loadCapturedImage(intent);
            imageLoaded = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newBtn:
                showImageSourceDialog();
                break;
            case R.id.saveBtn:
                // The image check comes before the shape check, so with neither in place the user
                // sees "Add image first.".
                if (!imageLoaded) {
                    Toast.makeText(this, "Add image first.", Toast.LENGTH_SHORT).show();

                } else if (!shapeSelected) {
                    Toast.makeText(this, "Add Shape first.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Bitmap bitmap;
                        // temp.webp lives in the app's external Downloads directory and is deleted
                        // first, so the exists check below only sees a file written by this save.
                        File extDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        FileOutputStream fileOutputStream;
                        int originalWidth;
                        File temp = new File(extDirectory, "temp.webp");
                        if (temp.exists()) {
                            temp.delete();
                        }


                        bitmap = composeShapedImage(this);
                        bitmap = cropToContent(bitmap);
                        bitmap = createSquareBitmap(bitmap, 512);

                        originalWidth = bitmap.getWidth();
                        final Bitmap outputBitmap = Bitmap.createBitmap(originalWidth, originalWidth, Bitmap.Config.ARGB_8888);
                        final Canvas imageCanvas = new Canvas(outputBitmap);
                        imageCanvas.drawBitmap(bitmap, 0, 0, null);

                        try {
                            fileOutputStream = new FileOutputStream(temp.toString());
                            // The bitmap is already 512x512 after createSquareBitmap, so this
                            // scale keeps the exported size fixed at 512x512.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
                            scaledBitmap.compress(Bitmap.CompressFormat.WEBP, 100, fileOutputStream);
                            fileOutputStream.close();
                        } catch (IOException e) {
                            // A failed write deletes the partial file, which stops
                            // AddToWAppActivity from opening below.
                            temp.delete();
                        }

                        if (temp.exists()) {
                            // AddToWAppActivity is started with empty "type" and "stickerID"
                            // extras and receives no path.
                            Intent i = new Intent(this, AddToWAppActivity.class);
                            i.putExtra("type", "");
                            i.putExtra("stickerID", "");
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        Logger.logDebug("Log", "ERROR " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.saveBtn_shape:
                if (!shapeSelected) {
                    Toast.makeText(this, "Add Shape first.", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog opens here, and SaveShapeTask blocks touches until it finishes.
                    progressDialog.show();
                    new SaveShapeTask().execute();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before ShapeAdapter is constructed, so the 23-entry mask
        // arrays exist before any view or adapter is set up.
        initMaskResources();
        setContentView(R.layout.activity_sticker_shape_blur);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!(getIntent().getExtras() == null) &&getIntent().getExtras().containsKey("type")) {
            launchType = getIntent().getExtras().getString("type");
        }

        if (!(getIntent().getExtras() == null) &&getIntent().getExtras().containsKey("path")) {
            imagePath = getIntent().getExtras().getString("path");
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.");

        editorImageView = findViewById(R.id.imageView);
        newButton = findViewById(R.id.newBtn);
        saveButton = findViewById(R.id.saveBtn);
        newButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        saveShapeButton = findViewById(R.id.saveBtn_shape);
        saveShapeButton.setOnClickListener(this);

        // Button visibility follows launchType: only "start" shows new and save, and every other
        // type shows only shape-save.
        if (launchType.equals("start")) {
            newButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            saveShapeButton.setVisibility(View.INVISIBLE);
        } else {
            newButton.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
            saveShapeButton.setVisibility(View.VISIBLE);
        }

        loaderLayout = findViewById(R.id.loader);
        blurView = findViewById(R.id.blur_view);
        blurText = findViewById(R.id.blur_text);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // The screen width becomes the divisor in composeShapedImage's scale for wide masks.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        shapesRecyclerView = findViewById(R.id.shapes);
        shapeAdapter = new ShapeAdapter(this, shapesRecyclerView);
        // Both managers lay out horizontally in reverse order with stackFromEnd; only
        // shapesLayoutManager is attached to the list.
        primaryLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        primaryLayoutManager.setStackFromEnd(true);

        shapesLayoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        shapesLayoutManager.setStackFromEnd(true);
        shapesRecyclerView.setLayoutManager(shapesLayoutManager);
        shapesRecyclerView.setAdapter(shapeAdapter);

        borderCheckBox = findViewById(R.id.border);
        borderCheckBox.setOnClickListener(new StickerShapeBlurInvalidateClickListener(this));

        blurSeekBar = findViewById(R.id.blurrinessSeekBar);
        // The default maximum is 100, so progress 24 is kept, and setMax(24) then leaves the thumb
        // at the end.
        blurSeekBar.setProgress(24);
        blurSeekBar.setMax(24);
        blurSeekBar.setOnSeekBarChangeListener(new StickerShapeBlurSeekListener(this));

        // Runs after the views are found, so the Glide targets can deliver into editorImageView.
        loadBackground();

        TextView txtMessageAds = findViewById(R.id.txtMessageAds);
        FrameLayout fl = findViewById(R.id.adView);
        adView = AdManager.createBannerAd(this, txtMessageAds, fl);
        AdManager.tryShowInterstitial(this, false);

        // API 26 and above gets the navigation bar colour, light navigation bar icons and a light
        // status bar; API 21 to 25 gets only a coloured status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bottom_navigation));
            toolbar.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            setStatusBarLight(editorImageView, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public void onDestroy() {
        // The banner follows the activity lifecycle: destroyed and paused before super, resumed
        // after it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With pickupSaved, the activity closes itself every time it resumes.
        if (AppConstants.pickupSaved) {
            this.finish();
        }
        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Disables touches for the whole window while the shaped PNG is saved, and always restores
     * them and dismisses the dialog afterwards. The Boolean result only records whether saving
     * threw.
     */
    private class SaveShapeTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                saveShapedImage();
                return true;

            } catch (Exception e) {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        protected void onPreExecute() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Computes blurredBitmap off the UI thread from sourceBitmap with the view's blurRadius, and
     * shows the loader layout while it runs.
     */
    class BlurTask extends AsyncTask<String, Integer, String> {
        BlurTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            blurredBitmap = blurBitmap(getApplicationContext(), sourceBitmap, editorImageView.blurRadius);
            return "this string is passed to onPostExecute";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // CLAMP repeats edge pixels if the shader is sampled outside the blurred bitmap.
            editorImageView.blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // With invertBlur the mask shows the original shader over a blurred base; otherwise
            // the mask shows the blurred shader over the sharp source set as the view's image.
            if (editorImageView.invertBlur) {
                editorImageView.maskPaint.setShader(editorImageView.originalShader);
            } else {
                editorImageView.maskPaint.setShader(editorImageView.blurShader);
                editorImageView.setImageBitmap(sourceBitmap);

            }
            editorImageView.invalidate();
            loaderLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaderLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Reads the EXIF orientation and writes an upright JPEG under a random temp name. The view is
     * then filled by loading sourceUri through Glide.
     */
    class CameraLoadTask extends AsyncTask<Void, Integer, String> {
        String tag = CameraLoadTask.class.getSimpleName();

        private Context context;
        /**
         * Receives the rotated bitmap that is written to the temp JPEG.
         */
        Bitmap resizedBitmap = null;
        /**
         * This task's own dialog, shown while it runs and dismissed in onPostExecute.
         */
        private ProgressDialog progressDialog;
        Uri sourceUri;

        public CameraLoadTask(Context context, Uri sourceUri) {
            this.context = context;
            this.sourceUri = sourceUri;
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(sourceUri));

            try {
                ExifInterface exifInterface = new ExifInterface(String.valueOf(sourceUri));
                // A missing orientation tag reads as ORIENTATION_UNDEFINED and falls to the
                // default branch, leaving the bitmap unrotated.
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        myBitmap = rotateBitmap(myBitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        myBitmap = rotateBitmap(myBitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        myBitmap = rotateBitmap(myBitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
                // The random suffix from 100 to 1000 gives at most 901 distinct names, so a later
                // load can overwrite an earlier temp file.
                File cacheDest = new File(AppConstants.appDataPath + "/temp" + randomInRange(100, 1000) + ".jpg");
                FileOutputStream out = new FileOutputStream(cacheDest);
                resizedBitmap = myBitmap;
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                Glide.with(StickerShapeBlurActivity.this).asBitmap().load(sourceUri).into(imageTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable by back press or an outside touch, so it stays until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            progressDialog.show();
        }
    }

    /**
     * Handles a gallery pick: it writes an upright temp JPEG like CameraLoadTask, then loads the
     * picked content URI through Glide into the shared target.
     */
    class IntentLoadTask extends AsyncTask<Void, Integer, String> {
        String tag = StickerShapeBlurActivity.IntentLoadTask.class.getSimpleName();

        private Context context;
        Bitmap resizedBitmap = null;
        private ProgressDialog progressDialog;
        Intent sourceIntent;

        public IntentLoadTask(Context context, Intent sourceIntent) {
            this.context = context;
            this.sourceIntent = sourceIntent;
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(sourceIntent));

            try {
                ExifInterface exifInterface = new ExifInterface(String.valueOf(sourceIntent));
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        myBitmap = rotateBitmap(myBitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        myBitmap = rotateBitmap(myBitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        myBitmap = rotateBitmap(myBitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
                File cacheDest = new File(AppConstants.appDataPath + "/temp" + randomInRange(100, 1000) + ".jpg");
                FileOutputStream out = new FileOutputStream(cacheDest);
                resizedBitmap = myBitmap;
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // getData() is the content URI returned by ACTION_PICK.
                Glide.with(StickerShapeBlurActivity.this).asBitmap().load(sourceIntent.getData()).into(imageTarget);
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            progressDialog.show();
        }
    }

    /**
     * Loads an image from a plain file path returned under request code 15, writes an upright temp
     * JPEG copy, then loads the same path through Glide.
     */
    class PathLoadTask extends AsyncTask<Void, Integer, String> {
        String tag = PathLoadTask.class.getSimpleName();

        private Context context;
        Bitmap resizedBitmap = null;
        private ProgressDialog progressDialog;
        String sourcePath;

        public PathLoadTask(Context context, String sourcePath) {
            this.context = context;
            this.sourcePath = sourcePath;
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap myBitmap = BitmapFactory.decodeFile(sourcePath);

            try {
                ExifInterface exifInterface = new ExifInterface(sourcePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Defaults to the decoded bitmap, so normal and undefined orientations need no
                // rotation.
                Bitmap rotatedBitmap = myBitmap;
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotatedBitmap = rotateBitmap(myBitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotatedBitmap = rotateBitmap(myBitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotatedBitmap = rotateBitmap(myBitmap, 270);
                        break;

                    case ExifInterface.ORIENTATION_NORMAL:
                    default:
                        break;
                }
                File cacheDest = new File(AppConstants.appDataPath + "/temp" + randomInRange(100, 1000) + ".jpg");
                FileOutputStream out = new FileOutputStream(cacheDest);
                resizedBitmap = rotatedBitmap;
                resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return "";

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // Reached only when writing the temp file failed; resizedBitmap then holds the
            // unrotated decode.
            resizedBitmap = myBitmap;
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Glide decodes sourcePath itself, so the displayed image comes from the original
                // file, not the temp JPEG.
                Glide.with(StickerShapeBlurActivity.this).asBitmap().load(sourcePath).into(imageTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Like the other load tasks, uses its own non-cancelable dialog built from the passed
            // context.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            progressDialog.show();
        }
    }
}
