/*
 * Click handler that closes the WStickerList activity it was given.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final WStickerList activity;

	FinishClickListener(WStickerList wStickerList) {
		this.activity = wStickerList;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
