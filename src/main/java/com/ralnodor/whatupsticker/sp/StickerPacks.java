package com.ralnodor.whatupsticker.sp;

import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

/**
 * Pack contents kept in step with the sticker files.
 */
public class StickerPacks {
    /**
     * Takes a deleted sticker file out of every pack. Uses the context of the StickerDbHelper the
     * current screen created.
     */
    public static void markStickerDeleted(String fileName) {
        new StickerDbHelper(StickerDbHelper.appContext).deleteSticker(fileName);
    }
}
