/*
 * Toolbar navigation handler for WStickerListEdit that routes the arrow through the activity's
 * onBackPressed, so both exits take one path.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class StickerEditNavListener implements View.OnClickListener {
    final WStickerListEdit activity;

    StickerEditNavListener(WStickerListEdit activity) {
        this.activity = activity;
    }

    /**
     * The toolbar arrow leaves the way back does, asking first when there are unsaved changes.
     */
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
