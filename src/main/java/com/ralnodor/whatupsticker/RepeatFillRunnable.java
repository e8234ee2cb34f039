/*
 * Runs one floodFill on the activity's editBitmap from (fillX, fillY), passing the colour now at
 * that pixel and 0. It optionally calls prepareFill first and saves an undo step afterwards, then
 * schedules PostFillRunnable 100 ms later.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;

class RepeatFillRunnable implements Runnable {
	final BGRemoveActivity activity;

	RepeatFillRunnable(BGRemoveActivity bGRemoveActivity) {
		this.activity = bGRemoveActivity;
	}

	@Override
	public void run() {
		if (this.activity.prepareBeforeFill) {
			activity.prepareFill();
		}
		Bitmap bitmap = activity.editBitmap;
		Point point = new Point(activity.fillX,activity.fillY);
		// getPixel throws IllegalArgumentException if fillX or fillY lies outside the bitmap.
		activity.floodFill(bitmap, point, activity.editBitmap.getPixel(activity.fillX,activity.fillY), 0);
		if (this.activity.saveAfterFill) {
			activity.saveUndoState();
			activity.refreshImage();
			activity.undoButton.setEnabled(true);
			activity.redoButton.setEnabled(false);
		}
		// new Handler() binds to the calling thread's Looper, so run must execute on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(new PostFillRunnable(this), 100);
	}
}
