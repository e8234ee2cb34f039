/*
 * Drives the blur-radius slider. Dragging updates the editor's radius and the label and shows the
 * blur view; releasing hides the blur view and starts a new BlurTask on the activity.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.SeekBar;

class StickerShapeBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerShapeBlurActivity activity;

    StickerShapeBlurSeekListener(StickerShapeBlurActivity stickerShapeBlurActivity) {
        activity = stickerShapeBlurActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The radius is one more than the progress, so progress 0 gives radius 1 while the label
        // shows 0.
        StickerShapeBlurActivity.editorImageView.blurRadius = progress + 1;
        activity.blurText.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.blurView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.blurView.setVisibility(View.INVISIBLE);
        activity.new BlurTask().execute();
    }
}
