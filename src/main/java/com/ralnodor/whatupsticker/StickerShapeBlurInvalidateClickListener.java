/*
 * Makes the shared shape-blur editor view redraw when clicked; it changes no editor state itself.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class StickerShapeBlurInvalidateClickListener implements View.OnClickListener {
    final StickerShapeBlurActivity activity;

    StickerShapeBlurInvalidateClickListener(StickerShapeBlurActivity stickerShapeBlurActivity) {
        activity = stickerShapeBlurActivity;
    }

    @Override
    public void onClick(View v) {
        StickerShapeBlurActivity.editorImageView.invalidate();
    }
}
