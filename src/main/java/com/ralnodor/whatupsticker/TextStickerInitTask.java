/*
 * Sets up TextStickerActivity's list. It builds the adapter over the activity's items, configures
 * the recycler view, then refreshes the items with both flags false.
 */
package com.ralnodor.whatupsticker;

import common.TextStickerAdapter;

class TextStickerInitTask implements Runnable {
    final TextStickerActivity activity;

    TextStickerInitTask(TextStickerActivity textStickerActivity) {
        this.activity = textStickerActivity;
    }

    @Override
    public void run() {
        this.activity.adapter = new TextStickerAdapter(this.activity, this.activity.items);
        this.activity.setupRecyclerView();
        this.activity.refreshItems(false, false);
    }
}
