/*
 * Handles a click on a sticker in PickFromMySticker's list. Outside edit mode it returns the file
 * at the position bound when the listener was made, as the IMAGES extra with type "done" and
 * result code 6, then closes the screen; in edit mode the click does nothing.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class StickerItemClickListener implements View.OnClickListener {
	final PickFromMySticker.StickerAdapter adapter;
	final int position;

	StickerItemClickListener(PickFromMySticker.StickerAdapter stickerAdapter, int i) {
		this.adapter = stickerAdapter;
		this.position = i;
	}

	@Override
	public void onClick(View view) {
		if (!adapter.activity.editMode) {
			Intent intent = new Intent();
			intent.putExtra("IMAGES",adapter.stickerFiles.get(position).toString());
			intent.putExtra("type", "done");
			adapter.activity.setResult(6, intent);
			adapter.activity.finish();
		}
	}
}
