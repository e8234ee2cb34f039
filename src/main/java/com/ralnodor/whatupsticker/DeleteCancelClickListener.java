/*
 * Negative-button handler owned by a DeleteStickerClickListener. A click touches no database row
 * or file.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final DeleteStickerClickListener owner;

    DeleteCancelClickListener(DeleteStickerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Keeps the sticker: only the dialog closes.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
