package com.ralnodor.whatupsticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * One picture sticker on the editor canvas. The view covers the whole canvas and draws its bitmap
 * through a matrix, so a drag moves it, the corner handle scales and turns it, and a touch outside
 * the picture falls through to the views below. In edit mode it draws a frame, a delete handle
 * (top left) and a scale/rotate handle (bottom right); out of edit mode it draws the picture only,
 * which is what a snapshot of the canvas captures.
 */
public class StickerView extends View {

    public interface StickerViewListener {
        /** The delete handle was tapped; the listener removes the view. */
        void onDelete();

        /** The picture was touched. */
        void onBringToFront(StickerView stickerView);

        /** The picture was touched; the listener puts it in edit mode. */
        void onSelected(StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, SCALE = 2, PINCH = 3, DELETE = 4;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private boolean placed = false;
    private boolean inEdit = false;
    private String imagePath;
    private StickerViewListener listener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY, centerX, centerY, startDistance, startAngle;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 6);
        framePaint.setColor(Color.WHITE);
        framePaint.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    /**
     * The first bitmap is centred and fitted once the view has a size. A later bitmap replaces the
     * picture in place: same centre, scale and rotation. The image path is left as it is.
     */
    public void setBitmap(Bitmap newBitmap) {
        if (placed && bitmap != null) {
            float[] c = mapCenter();
            float[] v = new float[9];
            matrix.getValues(v);
            float scale = (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
            float rotation = (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
            matrix.setScale(scale, scale);
            matrix.postRotate(rotation);
            bitmap = newBitmap;
            float[] n = mapCenter();
            matrix.postTranslate(c[0] - n[0], c[1] - n[1]);
        } else {
            bitmap = newBitmap;
            placed = false;
            place();
        }
        invalidate();
    }

    /** Draws the drawable (PNG or vector) into a bitmap and uses that. */
    public void setImageResource(int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 256;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 256;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(b));
        setBitmap(b);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setOperationListener(StickerViewListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // Centres the bitmap and fits its longer side to 60% of the shorter side of the view.
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = 0.6f * Math.min(getWidth(), getHeight()) / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    private float[] mapCenter() {
        float[] p = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(p);
        return p;
    }

    // Corners in view coordinates: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || !placed) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
        }
        float r = handleRadius, s = r / 2;
        handlePaint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], r, handlePaint);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(r / 5);
        canvas.drawLine(p[0] - s, p[1] - s, p[0] + s, p[1] + s, handlePaint);
        canvas.drawLine(p[0] - s, p[1] + s, p[0] + s, p[1] - s, handlePaint);
        handlePaint.setColor(Color.rgb(33, 150, 243));
        canvas.drawCircle(p[4], p[5], r, handlePaint);
        handlePaint.setColor(Color.WHITE);
        canvas.drawCircle(p[4], p[5], r / 3, handlePaint);
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius * 1.5f;
    }

    private boolean insideBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    // Starts a scale/rotate gesture about the picture's centre, measured from the given point.
    private void startScale(float x, float y, float cx, float cy) {
        centerX = cx;
        centerY = cy;
        startDistance = (float) Math.hypot(x - cx, y - cy);
        startAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        startMatrix.set(matrix);
    }

    private void scaleTo(float x, float y) {
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        if (startDistance < 1 || distance < 1) {
            return;
        }
        float scale = distance / startDistance;
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        matrix.set(startMatrix);
        matrix.postScale(scale, scale, centerX, centerY);
        matrix.postRotate(angle - startAngle, centerX, centerY);
    }

    /**
     * Returns false for a touch that misses the picture (and its handles in edit mode), so the
     * views underneath and the canvas itself get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] p = corners();
                if (inEdit && near(x, y, p[0], p[1])) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, p[4], p[5])) {
                    float[] c = mapCenter();
                    startScale(x, y, c[0], c[1]);
                    mode = SCALE;
                } else if (insideBitmap(x, y)) {
                    mode = DRAG;
                    bringToFront();
                    if (listener != null) {
                        listener.onBringToFront(this);
                        listener.onSelected(this);
                    }
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == DRAG && event.getPointerCount() == 2) {
                    startScale(event.getX(1), event.getY(1), event.getX(0), event.getY(0));
                    mode = PINCH;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    scaleTo(x, y);
                } else if (mode == PINCH && event.getPointerCount() >= 2) {
                    // The first finger stays the pivot; the second one scales and turns.
                    float dx = event.getX(0) - centerX, dy = event.getY(0) - centerY;
                    startMatrix.postTranslate(dx, dy);
                    centerX += dx;
                    centerY += dy;
                    scaleTo(event.getX(1), event.getY(1));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == PINCH) {
                    mode = NONE;
                }
                return true;
            case MotionEvent.ACTION_UP: {
                float[] p = corners();
                if (mode == DELETE && near(x, y, p[0], p[1]) && listener != null) {
                    listener.onDelete();
                }
                mode = NONE;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                return true;
        }
    }
}
