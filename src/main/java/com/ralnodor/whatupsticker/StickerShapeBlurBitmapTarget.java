/*
 * Glide target that loads a bitmap into the shape-blur editor's static state. It keeps a mutable
 * ARGB_8888 copy as both the source and the displayed bitmap, and creates a matching blank alpha
 * mask. It scales small images down by their shorter side and resets the editor's drawing state
 * before redrawing.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

// Puts a loaded bitmap into the shape editor and marks the image as loaded.
class StickerShapeBlurBitmapTarget extends SimpleTarget<Bitmap> {
    private final StickerShapeBlurActivity activity;

    StickerShapeBlurBitmapTarget(StickerShapeBlurActivity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        activity.imageLoaded = true;

        // Park the touch point outside the image.
        StickerShapeBlurActivity.editorImageView.touchPoint = new PointF(-5000f, -5000f);

        // Passing true asks for a mutable copy the editor can draw on, whatever the mutability of
        // the loaded bitmap.
        StickerShapeBlurActivity.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        StickerShapeBlurActivity.shapeWidth = bitmap.getWidth();
        StickerShapeBlurActivity.shapeHeight = bitmap.getHeight();
        // Example: a 512×800 image has a shorter side of 512, giving shapeScale 0.5. At 1024 or
        // more, shapeScale keeps its earlier value.
        int shorterSide = Math.min(StickerShapeBlurActivity.shapeWidth, StickerShapeBlurActivity.shapeHeight);
        if (shorterSide < 1024) {
            float scale = ((float) shorterSide) / 1024;
            activity.shapeScale = scale;
        }

        // No blur has run yet, so the displayed bitmap is the same object as the source.
        StickerShapeBlurActivity.blurredBitmap = StickerShapeBlurActivity.sourceBitmap;
        StickerShapeBlurActivity.editorImageView.setImageBitmap(StickerShapeBlurActivity.blurredBitmap);
        // ALPHA_8 holds one byte per pixel and is sized to the image, so each mask pixel lines up
        // with an image pixel.
        StickerShapeBlurActivity.editorImageView.maskBitmap = Bitmap.createBitmap(StickerShapeBlurActivity.shapeWidth,
                StickerShapeBlurActivity.shapeHeight, Bitmap.Config.ALPHA_8);
        StickerShapeBlurActivity.editorImageView.modified = false;
        StickerShapeBlurActivity.shapeAdapter.refresh();

        StickerShapeBlurActivity.editorImageView.setupDrawing();

        StickerShapeBlurActivity.editorImageView.mode = -1;
        StickerShapeBlurActivity.editorImageView.invalidate();
    }

}
