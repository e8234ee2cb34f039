package com.ralnodor.whatupsticker.shape;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnodor.whatupsticker.StickerShapeBlurActivity;

/**
 * Shape editor view. It shows the picture (fit to the view) with one shape laid over it: inside
 * the shape the pixels come from the blurred picture (or the sharp one with invertBlur), outside
 * it the picture is dimmed when the saved result has a transparent background. One finger drags
 * the shape, two fingers resize it. The saved image is composed by StickerShapeBlurActivity from
 * the public fields here, with the same geometry as onDraw.
 */
public class TouchImageView extends AppCompatImageView {
    public boolean invertBlur = false;
    public boolean transparentBackground = true;
    /** Image-sized coverage buffer, used by the activity's composition. */
    public Bitmap maskBitmap;
    /** The chosen shape, shapeSize x shapeSize pixels; null until a shape is chosen. */
    public Bitmap shapeBitmap;
    /** Side of the shape in view pixels. */
    public int shapeSize;
    public float shapeRotation = 0;
    /** Centre of the shape in view pixels. */
    public PointF shapeCenter = new PointF();
    /** Values of the image matrix (image to view). */
    public float[] matrixValues = new float[9];
    public Paint maskPaint;
    public Shader originalShader;
    public BitmapShader blurShader;
    public int borderResId;
    public Bitmap borderBitmap;
    public int blurRadius = 25;
    /** Last finger position; (-5000, -5000) when no finger is down. */
    public PointF touchPoint = new PointF(-5000f, -5000f);
    public boolean modified = false;
    /** Gesture state: -1 none, 1 drag, 2 resize. */
    public int mode = -1;

    private Bitmap screenMask;
    private Bitmap screenBorder;
    private int screenBorderRes, screenBorderSize;
    private final Paint screenPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private float startSpacing;
    private int startSize;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xB4FFFFFF);
    }

    /**
     * Resets everything that depends on the picture after a new one was set: shaders from the
     * activity's source and blurred bitmaps, the shape back in the middle at its default size,
     * and no shape chosen.
     */
    public void setupDrawing() {
        originalShader = new BitmapShader(StickerShapeBlurActivity.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        blurShader = new BitmapShader(StickerShapeBlurActivity.blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setShader(invertBlur ? originalShader : blurShader);
        shapeSize = Math.min(getWidth(), getHeight()) * 2 / 3;
        shapeCenter = new PointF(getWidth() / 2f, getHeight() / 2f);
        shapeRotation = 0;
        shapeBitmap = null;
        getImageMatrix().getValues(matrixValues);
    }

    /** Decodes a square resource at size x size pixels, subsampled first when it is much larger. */
    public Bitmap decodeScaledResource(Resources res, int resId, int size) {
        size = Math.max(size, 1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res, resId, options), size, size, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeSize == 0) {
            shapeSize = Math.min(w, h) * 2 / 3;
            shapeCenter.set(w / 2f, h / 2f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getImageMatrix().getValues(matrixValues);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getImageMatrix().getValues(matrixValues);
        if (getDrawable() == null || shapeBitmap == null || getWidth() == 0 || StickerShapeBlurActivity.sourceBitmap == null) {
            return;
        }
        if (transparentBackground) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        }
        // The same shape placement as the saved composition, in view pixels.
        Matrix shapeMatrix = new Matrix();
        float scale = (float) shapeSize / shapeBitmap.getWidth();
        shapeMatrix.setScale(scale, scale);
        shapeMatrix.postRotate(shapeRotation, shapeSize / 2f, shapeSize / 2f);
        shapeMatrix.postTranslate(shapeCenter.x - shapeSize / 2f, shapeCenter.y - shapeSize / 2f);
        if (screenMask == null || screenMask.getWidth() != getWidth() || screenMask.getHeight() != getHeight()) {
            screenMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        }
        screenMask.eraseColor(0);
        new Canvas(screenMask).drawBitmap(shapeBitmap, shapeMatrix, null);
        Bitmap content = invertBlur ? StickerShapeBlurActivity.sourceBitmap : StickerShapeBlurActivity.blurredBitmap;
        BitmapShader shader = new BitmapShader(content, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(getImageMatrix());
        screenPaint.setShader(shader);
        canvas.drawBitmap(screenMask, 0, 0, screenPaint);
        if (StickerShapeBlurActivity.borderCheckBox != null && StickerShapeBlurActivity.borderCheckBox.isChecked() && borderResId != 0) {
            if (screenBorder == null || screenBorderRes != borderResId || screenBorderSize != shapeSize) {
                screenBorder = decodeScaledResource(getResources(), borderResId, shapeSize);
                screenBorderRes = borderResId;
                screenBorderSize = shapeSize;
            }
            canvas.drawBitmap(screenBorder, shapeCenter.x - shapeSize / 2f, shapeCenter.y - shapeSize / 2f, null);
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint = new PointF(event.getX(), event.getY());
                mode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startSize = shapeSize;
                mode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    shapeCenter.offset(event.getX() - touchPoint.x, event.getY() - touchPoint.y);
                    touchPoint.set(event.getX(), event.getY());
                    modified = true;
                } else if (mode == 2 && event.getPointerCount() > 1 && startSpacing > 0) {
                    int max = 2 * Math.max(getWidth(), getHeight());
                    shapeSize = Math.max(40, Math.min(max, (int) (startSize * spacing(event) / startSpacing)));
                    modified = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The saved composition needs the shape bitmap at exactly shapeSize pixels.
                if (mode == 2 && shapeBitmap != null && shapeBitmap.getWidth() != shapeSize) {
                    shapeBitmap = decodeScaledResource(getResources(), StickerShapeBlurActivity.maskResIds[StickerShapeBlurActivity.shapeIndex], shapeSize);
                }
                mode = -1;
                touchPoint = new PointF(-5000f, -5000f);
                invalidate();
                break;
        }
        return true;
    }
}
