/*
 * Runs when the delete confirmation from StickerDeleteClickListener is accepted. It removes one
 * sticker from AllStickersListActivity's grid, database and storage.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

import java.io.File;

class StickerDeleteConfirmListener implements DialogInterface.OnClickListener {
    final StickerDeleteClickListener owner;

    StickerDeleteConfirmListener(StickerDeleteClickListener owner) {
        this.owner = owner;
    }

    /**
     * Deletes the sticker's file and rows, then drops it from the grid.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AllStickersListActivity.StickerItemAdapter adapter = owner.adapter;
        // The index comes from the owner listener, and the item at that index is taken as the File
        // to delete.
        File file = (File) adapter.items.get(owner.position);
        // The database gets the file name before the file itself is deleted.
        adapter.activity.dbHelper.deleteSticker(file.getName());
        file.delete();
        adapter.items.remove(owner.position);
        adapter.notifyDataSetChanged();
        adapter.activity.updateEmptyView();
    }
}
