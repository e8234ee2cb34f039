/*
 * Dialog handler bound to a WStickerListEdit. It only finishes that activity and does no database
 * or file work first.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class DiscardChangesListener implements DialogInterface.OnClickListener {
    final WStickerListEdit activity;

    DiscardChangesListener(WStickerListEdit activity) {
        this.activity = activity;
    }

    /**
     * Leaves without saving: the name is not stored and pending stickers are not committed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
