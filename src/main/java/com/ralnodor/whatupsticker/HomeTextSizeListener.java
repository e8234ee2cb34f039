/*
 * Finds the selected text by scanning Home's canvas for a ClipartTextView whose id equals
 * selectedViewId, which the sticker listeners record on selection.
 */
package com.ralnodor.whatupsticker;

import android.widget.SeekBar;

/**
 * Text size bar: sizes the selected text view. The bar runs 30 below the size, as syncSeekBar
 * sets it, so progress 15 gives 45 px.
 */
class HomeTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    final Home home;

    HomeTextSizeListener(Home home) {
        this.home = home;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only a change made by the user resizes; syncSeekBar's own setProgress does not.
        if (!fromUser) {
            return;
        }
        // Every matching child is resized. When no child matches, for example while a non-text
        // sticker is selected, nothing changes.
        for (int i = 0; i < home.canvasLayout.getChildCount(); i++) {
            if (home.canvasLayout.getChildAt(i) instanceof ClipartTextView
                    && home.canvasLayout.getChildAt(i).getId() == home.selectedViewId) {
                ClipartTextView textView = (ClipartTextView) home.canvasLayout.getChildAt(i);
                // Auto-size would ignore a fixed size, so it is switched off first.
                textView.setRemoveAutoSize(progress + 30);
                textView.setTextSize(progress + 30);
            }
        }
    }

    /**
     * Only the progress value matters, so the start and stop of a drag do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
