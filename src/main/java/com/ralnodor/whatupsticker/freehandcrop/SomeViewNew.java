/*
 * Keeps one matrix from bitmap pixels to view pixels and one path in view pixels. onTouchEvent
 * either edits the matrix (move mode) or traces the path (draw mode). On lift in draw mode,
 * saveCut maps the path back through the inverse matrix, masks the bitmap with it and writes the
 * result. The matrix is fitted once per bitmap or view size, so zoom and pan last until either
 * changes.
 */
package com.ralnodor.whatupsticker.freehandcrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnodor.whatupsticker.AddToWAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Free-hand cut view. In move mode one finger moves the picture and two fingers zoom it; in draw
 * mode the finger traces a path. When the finger lifts after a path of some size, the picture is
 * cut to that path, trimmed, fitted into a transparent 512 x 512 square, written as temp.webp to
 * the external Downloads folder, and AddToWAppActivity opens on it, as the other sticker screens
 * do.
 */
public class SomeViewNew extends View {
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The view starts in draw mode.
     */
    private boolean imageMove = false;
    /**
     * Stops fit from undoing the user's zoom. It is cleared by setBitmap and onSizeChanged.
     */
    private boolean fitted = false;
    /**
     * Holds the previous touch point and, while pinching, the finger spacing at the previous move.
     */
    private float lastX, lastY, startSpacing;
    /**
     * The smallest trace width and height that triggers a cut: 20 dp, or 40 px at density 2.
     */
    private final float minSide;

    public SomeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        minSide = 20 * density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(3 * density);
        pathPaint.setColor(Color.RED);
        // The dash is 10 dp with a 5 dp gap, so the line looks the same on every screen density.
        pathPaint.setPathEffect(new DashPathEffect(new float[]{10 * density, 5 * density}, 0));
    }

    /** Shows a new picture fitted in the view and drops any traced path. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitted = false;
        // If the view is not laid out yet, fit does nothing and onSizeChanged fits later.
        fit();
        path.reset();
        invalidate();
    }

    /** true: touches move and zoom the picture; false: touches trace the cut path. */
    public void setImageMove(boolean imageMove) {
        this.imageMove = imageMove;
    }

    private void fit() {
        if (fitted || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture and drops any zoom or pan. The path, held in view pixels,
        // does not follow it.
        fitted = false;
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.drawPath(path, pathPaint);
    }

    private static float spacing(MotionEvent event) {
        // Uses only the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN declines the gesture, so its later events do not arrive.
        if (!isEnabled() || bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (imageMove) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch in move mode also drops any earlier trace.
                    path.reset();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startSpacing = spacing(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() > 1) {
                        float spacing = spacing(event);
                        if (startSpacing > 0 && spacing > 0) {
                            // The ratio is taken against the previous move, so zoom builds up step
                            // by step. Spacing 200 then 220 scales by 1.1 around the fingers'
                            // midpoint. Zero spacing is skipped so there is no division by it.
                            matrix.postScale(spacing / startSpacing, spacing / startSpacing,
                                    (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        }
                        startSpacing = spacing;
                    } else {
                        // A one-finger drag moves the picture by the distance since the last
                        // event. Going from (50,50) to (60,45) moves it 10 right and 5 up.
                        matrix.postTranslate(x - lastX, y - lastY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays down continues as a drag from where it is.
                    int stay = event.getActionIndex() == 0 ? 1 : 0;
                    // event.getX() reads pointer 0. Taking the remaining pointer's position here
                    // means lastX follows the finger that stays, so the next drag does not jump.
                    x = event.getX(stay);
                    y = event.getY(stay);
                    break;
            }
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.reset();
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Smooths the trace: the last touch is the control point and the curve ends
                    // halfway to the new one. Last (100,100) and now (120,110) curve to (110,105).
                    path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    // Closing joins the end back to the first touch, so any trace becomes a closed
                    // shape.
                    path.close();
                    RectF bounds = new RectF();
                    path.computeBounds(bounds, true);
                    // A trace under minSide in width or height stays on screen but is not cut.
                    if (bounds.width() >= minSide && bounds.height() >= minSide) {
                        saveCut();
                    }
                    break;
            }
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Cuts the picture to the traced path and hands the sticker on.
    private void saveCut() {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        Path cut = new Path(path);
        // A copy of the path is taken into bitmap pixels; the path on screen is left as it is.
        cut.transform(inverse);
        RectF bounds = new RectF();
        cut.computeBounds(bounds, true);
        // intersect clips bounds to the picture. When the trace lies wholly outside it, intersect
        // returns false, leaves the bounds unchanged, and nothing is saved.
        if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return;
        }
        int left = (int) bounds.left, top = (int) bounds.top;
        // Bounds (10.6, 20.2, 110.3, 70.9) give left 10 and top 20. Width is ceil(110.3) - 10 =
        // 101 and height is 71 - 20 = 51. Both are capped at the bitmap's edge and never go below
        // 1.
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, (int) Math.ceil(bounds.right) - left));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, (int) Math.ceil(bounds.bottom) - top));
        Bitmap cutBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cutBitmap);
        // Shifts the canvas so bitmap pixel (left, top) lands at (0, 0) of the cut.
        canvas.translate(-left, -top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawPath(cut, paint);
        // The path is first filled opaque. SRC_IN then keeps bitmap pixels only where that fill
        // is, leaving the outside transparent and the edge anti-aliased.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        Bitmap sticker = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // The longer side becomes 512 and the shorter one is centred. A 101 x 51 cut scales by
        // about 5.07 to 512 x 258.5, about 126.7 from the top.
        float scale = 512f / Math.max(width, height);
        Matrix place = new Matrix();
        place.setScale(scale, scale);
        place.postTranslate((512 - width * scale) / 2, (512 - height * scale) / 2);
        new Canvas(sticker).drawBitmap(cutBitmap, place, new Paint(Paint.FILTER_BITMAP_FLAG));

        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "temp.webp");
        try {
            FileOutputStream out = new FileOutputStream(file);
            sticker.compress(Bitmap.CompressFormat.WEBP, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(getContext(), AddToWAppActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("stickerID", "");
        getContext().startActivity(intent);
    }
}
