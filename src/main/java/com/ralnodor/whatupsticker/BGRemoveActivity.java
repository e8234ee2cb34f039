/*
 * Edits one mutable copy of a downsampled picture and keeps the decoded original so the restore
 * brush can paint it back. The package-visible stroke, lasso and fill methods are the edit steps,
 * and touches on the canvas go to CanvasTouchListener. A fill does not run at once: startFill
 * leaves the point and flags in fields and posts RepeatFillRunnable, which is handed only the
 * activity. saveUndoState keeps at most ten snapshots. Undo and redo copy a snapshot's pixels back
 * into the same editBitmap, so the view never needs a new bitmap.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnodor.whatupsticker.bgremove.LassoView;
import com.ralnodor.whatupsticker.bgremove.TouchImageView;
import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Background removal for one picture (Home, request 5, extra "picname"). Modes: 1 erase brush,
 * 2 restore brush, 3 tap fill (one exact colour), 4 magic wand (colours within the threshold),
 * 7 lasso (keeps the inside). Save writes a PNG and returns its path in "MESSAGE".
 */
public class BGRemoveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parallel to modeButtons: the button at index i selects MODES[i]. The lasso button therefore
     * gives mode 7, and no button gives mode 5 or 6.
     */
    private static final int[] MODES = {1, 2, 3, 4, 7};
    private final int[] modeButtons = {R.id.bg_erase, R.id.bg_restore, R.id.bg_fill, R.id.bg_wand, R.id.bg_lasso};

    boolean zoomMode, allowMultiTouchDraw, strokeChanged, prepareBeforeFill, saveAfterFill;
    /**
     * threshold is the wand tolerance now in force. progressValue is the slider's pending value,
     * which applyProgressValue applies only when it differs. fillX and fillY keep the last fill
     * point in bitmap pixels, so a new threshold can redo that fill.
     */
    int currentMode = 1, moveCount, touchMode, threshold = 25, progressValue = 25, fillX, fillY;
    /**
     * brushSize is the brush width before applyStroke divides it by the view scale.
     * updateBrushSize shows half of it as the cursor radius.
     */
    float touchX, touchY, brushSize = 30;
    /**
     * One Path serves both the brush strokes and the lasso. Its points are in bitmap coordinates,
     * converted by toBitmapPoint.
     */
    Path strokePath = new Path();
    LassoView pathView;
    // The canvas view does its own pinch zoom and pan, so it is also the gesture handler.
    TouchImageView imageView, gestureDetector;
    Bitmap editBitmap;
    SeekBar thresholdSeekBar;
    View undoButton, redoButton, progressView;

    private Bitmap originalBitmap;
    /**
     * Snapshots of editBitmap, oldest first. undoIndex points at the snapshot that matches the
     * screen, and it is -1 only until onCreate stores the first one.
     */
    private final ArrayList<Bitmap> undoStates = new ArrayList<>();
    private int undoIndex = -1;
    /**
     * True only while the last fill was a magic-wand fill that no mode switch, new stroke or
     * undo/redo has followed. It decides whether a new threshold redoes that fill.
     */
    private boolean wandActive;
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_remove);
        // A missing or undecodable file makes decodeSampled return null, so the activity closes
        // before any view is wired.
        originalBitmap = decodeSampled(getIntent().getStringExtra("picname"));
        if (originalBitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // A mutable ARGB copy takes all the edits, so originalBitmap stays untouched for the
        // restore brush to read from.
        editBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageView = (TouchImageView) findViewById(R.id.bg_image);
        gestureDetector = imageView;
        imageView.setImageBitmap(editBitmap);
        imageView.setOnTouchListener(new CanvasTouchListener(this));
        pathView = (LassoView) findViewById(R.id.bg_path);
        progressView = findViewById(R.id.bg_progress);
        undoButton = findViewById(R.id.bg_undo);
        redoButton = findViewById(R.id.bg_redo);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        for (int id : modeButtons) {
            findViewById(id).setOnClickListener(this);
        }
        ((SeekBar) findViewById(R.id.bg_size)).setOnSeekBarChangeListener(new SizeSeekListener(this));
        thresholdSeekBar = (SeekBar) findViewById(R.id.bg_threshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        findViewById(R.id.bg_save).setOnClickListener(new BGRemoveSaveClickListener(this));
        findViewById(R.id.bg_zoom).setOnClickListener(new BGRemoveZoomClickListener(this));
        findViewById(R.id.bg_close).setOnClickListener(new BGRemoveCloseClickListener(this));

        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // The loaded picture becomes snapshot 0 with undoIndex 0. The first edit then has a state
        // to fall back on, and the undo button starts disabled.
        saveUndoState();
        showMode();
    }

    /**
     * Reads only the size first, then doubles inSampleSize until the longest side divided by it is
     * at most 1024. Example: 3000 x 2000 gives 3000, 1500, 750, so the loop stops at 4 and the
     * decode comes out about 750 x 500.
     */
    private static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bg_undo:
                stepHistory(-1);
                break;
            case R.id.bg_redo:
                stepHistory(1);
                break;
            default:
                // Any other registered view is a mode button, and its index in modeButtons picks
                // the mode from MODES.
                for (int i = 0; i < modeButtons.length; i++) {
                    if (modeButtons[i] == view.getId()) {
                        currentMode = MODES[i];
                    }
                }
                showMode();
        }
    }

    private void showMode() {
        // Switching mode ends the wand session, so a later threshold change does not redo a fill.
        // The active button gets full alpha and the others 0.4, and the threshold slider shows
        // only in mode 4.
        wandActive = false;
        for (int i = 0; i < modeButtons.length; i++) {
            findViewById(modeButtons[i]).setAlpha(MODES[i] == currentMode ? 1f : 0.4f);
        }
        thresholdSeekBar.setVisibility(currentMode == 4 ? View.VISIBLE : View.GONE);
        updateBrushSize();
    }

    /** Save: the PNG keeps the removed parts transparent. */
    void onSaveClick() {
        // The file name is always the same, so each save overwrites the last result. mkdirs makes
        // sure the folder exists before the stream opens.
        File file = new File(AppConstants.appDataPath, "bgtempremove.png");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            editBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            Intent intent = new Intent();
            intent.putExtra("MESSAGE", file.toString());
            setResult(5, intent);
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    /** Zoom toggle: while on, one finger pans the picture instead of editing it. */
    void onZoomClick() {
        zoomMode = !zoomMode;
        findViewById(R.id.bg_zoom).setAlpha(zoomMode ? 1f : 0.4f);
    }

    /** Close without a result. */
    void onCloseClick() {
        finish();
    }

    /** Drops the running brush stroke: the picture goes back to the last saved state. */
    void updateStroke(boolean keep) {
        // Only a stroke that changed something (strokeChanged) is rolled back, to the snapshot at
        // undoIndex. With keep true the pixels stay and only the flag is cleared.
        if (!keep && strokeChanged) {
            restoreState(undoStates.get(undoIndex));
            refreshImage();
        }
        strokeChanged = false;
    }

    void startStroke(TouchImageView view, Bitmap bitmap, float x, float y) {
        // Maps the touch into bitmap coordinates before starting a fresh path. A new stroke also
        // ends the wand session.
        float[] p = view.toBitmapPoint(x, y);
        strokePath.reset();
        strokePath.moveTo(p[0], p[1]);
        wandActive = false;
    }

    void continueStroke(TouchImageView view, Bitmap bitmap, float x, float y) {
        float[] p = view.toBitmapPoint(x, y);
        strokePath.lineTo(p[0], p[1]);
        moveCount++;
        // In lasso mode nothing is drawn while moving, but strokeChanged is set so that
        // updateStroke(false) restores the last snapshot.
        if (currentMode == 7) {
            strokeChanged = true;
        }
    }

    /** Mode 1 clears along the stroke; mode 2 paints the original picture back. */
    void applyStroke() {
        // The width is divided by imageView.getScale(). For example, brushSize 30 at a scale of 2
        // draws a path 15 pixels wide in the bitmap.
        brushPaint.setStrokeWidth(brushSize / imageView.getScale());
        if (currentMode == 2) {
            // SRC with a shader of the original copies original pixels along the path. Both
            // bitmaps share size and origin, so each point gets back its own pixel.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            brushPaint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // CLEAR makes the path's pixels fully transparent. The shader is dropped because
            // brushPaint is reused from stroke to stroke.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushPaint.setShader(null);
        }
        // strokePath holds the whole stroke since startStroke, so each call draws all of it again.
        // Clearing or restoring the same pixels twice gives the same result.
        new Canvas(editBitmap).drawPath(strokePath, brushPaint);
        strokeChanged = true;
        refreshImage();
    }

    void updateTouchPoint(float x, float y) {
        pathView.cursorX = x;
        pathView.cursorY = y;
        pathView.invalidate();
    }

    /** Lasso: everything outside the closed path becomes transparent. */
    void applyPathSelection() {
        Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Closing joins the last point to the first. INVERSE_WINDING then makes the fill cover
        // everything outside the loop, and CLEAR turns that transparent.
        strokePath.close();
        strokePath.setFillType(Path.FillType.INVERSE_WINDING);
        new Canvas(editBitmap).drawPath(strokePath, clear);
        // Path.reset() does not change the fill type, so it is set back to WINDING before
        // strokePath is used again.
        strokePath.setFillType(Path.FillType.WINDING);
        refreshImage();
    }

    void saveUndoState() {
        // Redo states past undoIndex are dropped first, because a new edit replaces that branch.
        // Example: 6 states at index 3 shrink to 4, and the new copy makes 5 with index 4.
        while (undoStates.size() > undoIndex + 1) {
            undoStates.remove(undoStates.size() - 1);
        }
        undoStates.add(editBitmap.copy(Bitmap.Config.ARGB_8888, false));
        // Past ten snapshots the oldest is dropped. With 10 states at index 9, adding makes 11,
        // the removal brings it back to 10, and the index stays 9.
        if (undoStates.size() > 10) {
            undoStates.remove(0);
        }
        undoIndex = undoStates.size() - 1;
        updateHistoryButtons();
    }

    private void stepHistory(int step) {
        // The index stays in range because updateHistoryButtons enables undo and redo only while a
        // state exists one step back or forward.
        undoIndex += step;
        restoreState(undoStates.get(undoIndex));
        wandActive = false;
        refreshImage();
        updateHistoryButtons();
    }

    private void updateHistoryButtons() {
        undoButton.setEnabled(undoIndex > 0);
        redoButton.setEnabled(undoIndex < undoStates.size() - 1);
    }

    private void restoreState(Bitmap state) {
        int w = state.getWidth(), h = state.getHeight();
        // Copies pixels into the existing editBitmap instead of swapping bitmaps, so imageView
        // keeps showing the same object. Every snapshot was copied from editBitmap, so the sizes
        // match.
        int[] pixels = new int[w * h];
        state.getPixels(pixels, 0, w, 0, 0, w, h);
        editBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    void magicWand(float x, float y) {
        fillAt(x, y, true);
    }

    void applyTapAt(float x, float y) {
        fillAt(x, y, false);
    }

    private void fillAt(float x, float y, boolean wand) {
        float[] p = imageView.toBitmapPoint(x, y);
        // Taps outside the picture are ignored and wandActive keeps its old value. For a 750 x 500
        // bitmap, (-3, 10) or (750, 0) does nothing.
        if (p[0] < 0 || p[1] < 0 || p[0] >= editBitmap.getWidth() || p[1] >= editBitmap.getHeight()) {
            return;
        }
        wandActive = wand;
        startFill((int) p[0], (int) p[1], false);
    }

    /** replaceLast: the fill first takes back the previous fill (a new wand threshold). */
    private void startFill(int x, int y, boolean replaceLast) {
        fillX = x;
        fillY = y;
        prepareBeforeFill = replaceLast;
        saveAfterFill = true;
        progressView.setVisibility(View.VISIBLE);
        // Posting puts the fill in a later message on this thread, so the progress view made
        // visible just above can draw first.
        new Handler().post(new RepeatFillRunnable(this));
    }

    /** Threshold seek bar: a new threshold redoes the last magic-wand fill. */
    void applyProgressValue() {
        // Moving back to the same value does nothing. Otherwise the value becomes threshold in any
        // mode, but a fill is redone only in mode 4 after a wand fill. Example: 25 to 40 re-runs
        // the fill at fillX, fillY with replaceLast true.
        if (progressValue == threshold) {
            return;
        }
        threshold = progressValue;
        if (currentMode == 4 && wandActive) {
            startFill(fillX, fillY, true);
        }
    }

    void updateBrushSize() {
        // The cursor radius is half the brush in the erase and restore modes, and 0 in all other
        // modes.
        pathView.cursorRadius = currentMode == 1 || currentMode == 2 ? brushSize / 2 : 0;
        pathView.invalidate();
    }

    /** Takes back the last fill, whose result is the newest undo state. */
    void prepareFill() {
        // Removes the snapshot at undoIndex, steps back one and copies that earlier state into
        // editBitmap. undoIndex must be at least 1 here.
        undoStates.remove(undoIndex--);
        restoreState(undoStates.get(undoIndex));
    }

    /** Sets every pixel connected to the point whose colour matches targetColor (within the magic-wand threshold in mode 4). */
    void floodFill(Bitmap bitmap, Point point, int targetColor, int newColor) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // Only mode 4 uses threshold as the tolerance. Tap fill spreads over exact colour matches
        // only.
        int tolerance = currentMode == 4 ? threshold : 0;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // queued marks each index once, so the stack never holds more than w * h entries and no
        // pixel is examined twice. This also ends the loop when newColor itself matches
        // targetColor.
        boolean[] queued = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = point.y * w + point.x;
        queued[point.y * w + point.x] = true;
        while (top > 0) {
            int i = stack[--top];
            // Each pixel is compared with targetColor, not with its neighbour. A pixel that fails
            // is not expanded, so the fill stops there.
            if (!similar(pixels[i], targetColor, tolerance)) {
                continue;
            }
            pixels[i] = newColor;
            int x = i % w;
            // Left and right are blocked at the row edges so an index never wraps into the next
            // row. Above and below fall out of range at the first and last rows and are filtered
            // next.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !queued[n]) {
                    queued[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static boolean similar(int a, int b, int tolerance) {
        // All four 8-bit channels, alpha included, must each differ by at most tolerance. Example:
        // 0xFF808080 and 0xFF8A8080 differ by 10 in one channel, so they match at 25 but not at 0.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF)) > tolerance) {
                return false;
            }
        }
        return true;
    }

    void refreshImage() {
        imageView.invalidate();
    }
}
