/*
 * Glide target that runs the same editor setup as StickerShapeBlurBitmapTarget but leaves
 * imageLoaded untouched. It writes the bitmap copy, its size, the mask and the drawing state into
 * StickerShapeBlurActivity's static fields, then asks the editor view to redraw.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

// Puts a loaded bitmap into the shape editor.
class StickerShapeBlurFallbackTarget extends SimpleTarget<Bitmap> {
    private final StickerShapeBlurActivity activity;

    StickerShapeBlurFallbackTarget(StickerShapeBlurActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Negative coordinates place the touch point off the new image before anything is drawn.
        StickerShapeBlurActivity.editorImageView.touchPoint = new PointF(-5000f, -5000f);
        StickerShapeBlurActivity.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        StickerShapeBlurActivity.shapeWidth = bitmap.getWidth();
        StickerShapeBlurActivity.shapeHeight = bitmap.getHeight();
        int shorterSide = Math.min(StickerShapeBlurActivity.shapeWidth, StickerShapeBlurActivity.shapeHeight);
        // Example: a 300×2000 image gives 300 / 1024 ≈ 0.293. An image whose shorter side is 1024
        // or more leaves shapeScale as it was.
        if (shorterSide < 1024) {
            float scale = ((float) shorterSide) / 1024;
            activity.shapeScale = scale;
        }
        StickerShapeBlurActivity.blurredBitmap = StickerShapeBlurActivity.sourceBitmap;
        StickerShapeBlurActivity.editorImageView.setImageBitmap(StickerShapeBlurActivity.blurredBitmap);
        // A fresh, empty mask the size of the new image replaces any mask left from an earlier
        // image.
        StickerShapeBlurActivity.editorImageView.maskBitmap = Bitmap.createBitmap(StickerShapeBlurActivity.shapeWidth,
                StickerShapeBlurActivity.shapeHeight, Bitmap.Config.ALPHA_8);
        // The modified flag and the refreshed shape list start clean for the new image, and mode
        // is set to -1 only after setupDrawing.
        StickerShapeBlurActivity.editorImageView.modified = false;
        StickerShapeBlurActivity.shapeAdapter.refresh();
        StickerShapeBlurActivity.editorImageView.setupDrawing();
        StickerShapeBlurActivity.editorImageView.mode = -1;
        StickerShapeBlurActivity.editorImageView.invalidate();
    }

}
