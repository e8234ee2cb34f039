/*
 * Handles the delete button of one row in PickFromMySticker's grid by showing a confirmation
 * dialog built on the adapter's activity.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Delete button of a sticker in PickFromMySticker: asks first; DeleteFileListener deletes.
 */
class PickDeleteClickListener implements View.OnClickListener {
	final PickFromMySticker.StickerAdapter adapter;
	/**
	 * Row index fixed when the row was bound; DeleteFileListener receives this listener and so
	 * this position.
	 */
	final int position;

	PickDeleteClickListener(PickFromMySticker.StickerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Cancel has a null listener, so it only closes the dialog and nothing is deleted.
		new AlertDialog.Builder(adapter.activity)
				.setMessage(R.string.pick_delete_confirm)
				.setPositiveButton(android.R.string.ok, new DeleteFileListener(this))
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
