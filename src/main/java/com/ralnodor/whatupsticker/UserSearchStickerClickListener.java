/*
 * Starts a new StickerDownloadTask for the clicked sticker pack with its identifier, its name and
 * a wait message, so each click starts another task.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import common.StickerPackInfo;

class UserSearchStickerClickListener implements View.OnClickListener {
    final UserSearchStickerActivity.StickerAdapter host;
    private final StickerPackInfo sticker;

    UserSearchStickerClickListener(UserSearchStickerActivity.StickerAdapter stickerAdapter, StickerPackInfo sticker) {
        host = stickerAdapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        host.activity.new StickerDownloadTask(sticker.getIdentifier(), sticker.getName(), "Please wait.").execute();
    }
}
