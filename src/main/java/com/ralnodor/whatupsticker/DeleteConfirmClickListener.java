/*
 * Positive button of the sticker delete prompt. It reaches the sticker and WStickerListEdit
 * through the owning listener, deletes the row by file name, then the same-named file under
 * appDataPath, then reloads the grid.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.io.File;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteStickerClickListener owner;

    DeleteConfirmClickListener(DeleteStickerClickListener owner) {
        this.owner = owner;
    }

    /**
     * Removes the sticker from the pack (its row and its file) and reloads the grid.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        WStickerListEdit activity = owner.owner.activity;
        activity.database.deleteSticker(owner.sticker.getFileName());
        new File(AppConstants.appDataPath, owner.sticker.getFileName()).delete();
        activity.reloadStickers();
    }
}
