/*
 * Click listener for one search-result cell. It keeps the adapter it came from and the sticker
 * bound to that cell. A tap starts the download task on the adapter's activity, which the cast
 * requires to be a UserSerachResultActivity.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import common.StickerPackInfo;

class UserSearchResultStickerClickListener implements View.OnClickListener {
    final UserSerachResultActivity.StickerAdapter host;
    private final StickerPackInfo sticker;

    UserSearchResultStickerClickListener(UserSerachResultActivity.StickerAdapter stickerAdapter, StickerPackInfo sticker) {
        host = stickerAdapter;
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        // Downloads the tapped result and opens it in AddToWAppActivity.
        ((UserSerachResultActivity) host.activity).new StickerDownloadTask(sticker.getIdentifier(), sticker.getName(), "Please wait.").execute();
    }
}
