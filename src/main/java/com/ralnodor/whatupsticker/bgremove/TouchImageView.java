/*
 * Holds the one matrix that maps bitmap pixels to view pixels. fitImage resets it when the
 * drawable or size changes. The scale detector and the pan code post changes onto it.
 * toBitmapPoint and getScale read it back, so edits land on the right pixels.
 */
package com.ralnodor.whatupsticker.bgremove;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background-removal canvas. The picture is fitted into the view; pinch zooms and dragging pans.
 * The activity's touch listener consumes every event, so it hands zoom/pan events to
 * {@link #onTouchEvent} itself, and maps touch points into bitmap pixels with {@link #toBitmapPoint}.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private int lastPointers;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is applied around the pinch focus, so the point between the fingers stays
                // in place.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Width is 0 before the first layout, including when a drawable is set during
        // construction. In that case fitting waits for onSizeChanged.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER keeps the aspect ratio. An intrinsic 1000 x 500 image in a 1080 x 1080 view is
        // scaled by 1.08 to 1080 x 540 and moved down 270 px. Any zoom or pan is lost.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pan follows the centre of all fingers; it restarts when a finger lifts.
        float x = 0, y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // Only a move with the same finger count as the previous event pans. Adding or lifting a
        // finger re-anchors the centre instead of making the picture jump. Fingers at (100,200)
        // and (300,400) give a centre of (200,300).
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastPointers) {
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastPointers = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? -1 : count;
        return true;
    }

    /** Maps a point in view coordinates to bitmap pixel coordinates. */
    public float[] toBitmapPoint(float x, float y) {
        // With scale 2 and offset (100,50), view point (300,250) maps to bitmap (100,100). A
        // non-invertible matrix leaves inverse as identity, so the point comes back unchanged.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /** View pixels per bitmap pixel. */
    public float getScale() {
        return matrix.mapRadius(1f);
    }
}
