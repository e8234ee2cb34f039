/*
 * Deletes the sticker file at the owner's list position when the dialog button is clicked. It
 * marks the name deleted in StickerPacks, removes the file from disk and from the adapter's list,
 * then refreshes the empty view and the list.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

import com.ralnodor.whatupsticker.sp.StickerPacks;

import java.io.File;

class DeleteFileListener implements DialogInterface.OnClickListener {
	final PickDeleteClickListener owner;

	DeleteFileListener(PickDeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		File f = owner.adapter.stickerFiles.get(owner.position);
		StickerPacks.markStickerDeleted(f.getName());

		f.delete();

		owner.adapter.stickerFiles.remove(owner.position);
		owner.adapter.activity.updateEmptyView();
		owner.adapter.notifyDataSetChanged();
	}
}
