/*
 * Copies each seek-bar progress into BGRemoveActivity.progressValue and calls applyProgressValue.
 * Because the fromUser flag is ignored, this happens for user drags and programmatic setProgress
 * calls alike; start and stop tracking do nothing.
 */
package com.ralnodor.whatupsticker;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final BGRemoveActivity activity;

	ProgressSeekListener(BGRemoveActivity bGRemoveActivity) {
		this.activity = bGRemoveActivity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
		this.activity.progressValue = i ;
		this.activity.applyProgressValue();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
