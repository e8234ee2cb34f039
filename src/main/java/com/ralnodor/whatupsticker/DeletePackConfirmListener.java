/*
 * Positive button of WStickerList's delete-pack prompt. The sticker file names come from the
 * database query, so the files are deleted before deleteStickerPack removes the pack. Finishing
 * then returns to the previous screen.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.io.File;

import common.StickerItem;

class DeletePackConfirmListener implements DialogInterface.OnClickListener {
    final WStickerList activity;

    DeletePackConfirmListener(WStickerList activity) {
        this.activity = activity;
    }

    /**
     * Deletes the pack with its stickers (rows and files), then closes the pack screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (StickerItem sticker : activity.database.getActiveStickersInPack(activity.packId)) {
            new File(AppConstants.appDataPath, sticker.getFileName()).delete();
        }
        activity.database.deleteStickerPack(activity.packId);
        activity.finish();
    }
}
