/*
 * Closes PickFromMySticker with result code 6 and empty IMAGES and type extras, the same code
 * StickerItemClickListener uses when it returns a real file with type "done".
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class EmptyResultClickListener implements View.OnClickListener {
	final PickFromMySticker activity;

	EmptyResultClickListener(PickFromMySticker pickFromMySticker) {
		this.activity = pickFromMySticker;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("IMAGES", "");
		intent.putExtra("type", "");
		activity.setResult(6, intent);
		activity.finish();
	}
}
