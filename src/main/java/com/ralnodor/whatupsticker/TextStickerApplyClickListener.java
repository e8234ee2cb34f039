/*
 * Apply button listener that asks TextStickerActivity to refresh its items, passing the flags
 * false and true.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class TextStickerApplyClickListener implements View.OnClickListener {
    final TextStickerActivity activity;

    TextStickerApplyClickListener(TextStickerActivity textStickerActivity) {
        this.activity = textStickerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refreshItems(false, true);
    }
}
