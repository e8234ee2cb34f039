package com.ralnodor.whatupsticker;

import android.view.View;

import common.StickerPackInfo;

class UserSearchStickerClickListener implements View.OnClickListener {
    final UserSearchStickerActivity.SearchTaskHost host;
    private final StickerPackInfo params;

    UserSearchStickerClickListener(UserSearchStickerActivity.SearchTaskHost searchTaskHost, StickerPackInfo searchModel) {
        host = searchTaskHost;
        this.params = searchModel;
    }

    @Override
    public void onClick(View v) {
        // Each click starts a new task with the pack's identifier and name; the third argument is
        // the wait message.
        host.activity.new SearchRequestTask(params.getIdentifier(), params.getName(), "Please wait.").execute();
    }
}
