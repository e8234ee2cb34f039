/*
 * Hides the progress view of the activity that RepeatFillRunnable holds, reached through the fill
 * it is given.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

/**
 * Runs shortly after a fill and hides the busy indicator that the fill request showed.
 */
class PostFillRunnable implements Runnable {
	final RepeatFillRunnable fill;

	PostFillRunnable(RepeatFillRunnable repeatFillRunnable) {
		this.fill = repeatFillRunnable;
	}

	@Override
	public void run() {
		fill.activity.progressView.setVisibility(View.GONE);
	}
}
