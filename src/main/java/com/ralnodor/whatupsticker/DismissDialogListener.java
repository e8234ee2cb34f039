/*
 * Dialog button handler that cancels the dialog it was clicked in, which also runs any cancel
 * listener set on that dialog.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final WStickerList activity;

	DismissDialogListener(WStickerList wStickerList) {
		this.activity = wStickerList;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
