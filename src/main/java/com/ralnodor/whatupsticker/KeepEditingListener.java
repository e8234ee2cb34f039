/*
 * Button handler for a WStickerListEdit dialog; its click only dismisses that dialog, leaving the
 * editor and its unsaved state as they are.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class KeepEditingListener implements DialogInterface.OnClickListener {
    final WStickerListEdit activity;

    KeepEditingListener(WStickerListEdit activity) {
        this.activity = activity;
    }

    /**
     * Stays on the editor: only the dialog closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
