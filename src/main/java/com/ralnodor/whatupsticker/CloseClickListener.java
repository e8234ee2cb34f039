/*
 * Click listener that ends TextStickerActivity by calling finish when the close view is tapped.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TextStickerActivity activity;

    CloseClickListener(TextStickerActivity textStickerActivity) {
        this.activity = textStickerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
