/*
 * Maps seek-bar progress to BGRemoveActivity.brushSize with an offset of 20, so progress 0 gives
 * 20 and progress 30 gives 50, then calls updateBrushSize. The tracking callbacks do nothing.
 */
package com.ralnodor.whatupsticker;

import android.widget.SeekBar;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BGRemoveActivity activity;

	SizeSeekListener(BGRemoveActivity bGRemoveActivity) {
		this.activity = bGRemoveActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		this.activity.brushSize = i + 20.0F;
		this.activity.updateBrushSize();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
