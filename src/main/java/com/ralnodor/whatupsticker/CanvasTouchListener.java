/*
 * Turns touches on the editing canvas into BGRemoveActivity actions. In zoom mode, or with other
 * than one pointer while allowMultiTouchDraw is off, any running stroke is dropped and the event
 * goes to the gesture detector. Otherwise a one-finger down, move and up start, extend and commit
 * a stroke in modes 1, 2 and 7, and a release in mode 4 or 3 runs a magic-wand or tap action at
 * that point. touchMode holds the state between events: 1 during a one-finger stroke, 5 during a
 * gesture and 0 after release.
 */
package com.ralnodor.whatupsticker;

import android.view.MotionEvent;
import android.view.View;

import com.ralnodor.whatupsticker.bgremove.TouchImageView;

class CanvasTouchListener implements View.OnTouchListener {
	final BGRemoveActivity activity;

	CanvasTouchListener(BGRemoveActivity bGRemoveActivity) {
		this.activity = bGRemoveActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction() ;
		if (this.activity.zoomMode || (event.getPointerCount() != 1 && !activity.allowMultiTouchDraw) ) {
			// Zoom or multi-touch: drop the running stroke and let the gesture detector handle the event
			if (activity.moveCount > 0) {
				// Modes 1 and 2 roll back the partly drawn stroke and clear its path; mode 7
				// clears the lasso outline from pathView.
				switch (activity.currentMode) {
				case 1:
				case 2:
					activity.updateStroke(false);
					activity.strokePath.reset();
					break;
				case 7:
					activity.pathView.path.reset();
					activity.pathView.invalidate();
					break;
				}
				activity.moveCount = 0;
			}
			activity.gestureDetector.onTouchEvent(event);
			// touchMode 5 makes the move branch ignore the rest of this gesture, even if it drops
			// back to one pointer, until the next ACTION_DOWN sets it to 1 again.
			activity.touchMode = 5;
		} else {
			if (action == MotionEvent.ACTION_DOWN) {
				activity.strokeChanged = false;
				activity.gestureDetector.onTouchEvent(event);
				activity.touchMode = 1;
				activity.moveCount = 0;
				activity.allowMultiTouchDraw = false;
				switch (activity.currentMode) {
				case 1:
				case 2:
				case 7:
					// The cast requires this listener to sit on a TouchImageView; any other view
					// throws ClassCastException here.
					activity.startStroke((TouchImageView) view, activity.editBitmap, event.getX(),event.getY());
					break;
				}
				if (activity.currentMode == 7) {
					activity.pathView.touchStart(event.getX(),event.getY());
				}
				activity.updateTouchPoint(event.getX(), event.getY());
			} else if (action == MotionEvent.ACTION_MOVE) {
				if (activity.touchMode == 1) {
					activity.touchX =  event.getX();
					activity.touchY =  event.getY();
					if (activity.currentMode == 7) {
						activity.pathView.touchMove(event.getX(),event.getY());
					}
					activity.updateTouchPoint(activity.touchX,activity.touchY);
					switch (activity.currentMode) {
					case 1:
					case 2:
					case 7:
						activity.continueStroke((TouchImageView) view, activity.editBitmap,  activity.touchX,activity.touchY);
						// Modes 1 and 2 paint into the bitmap on every move; mode 7 only grows the
						// path and acts on release.
						if (activity.currentMode != 7) {
							activity.applyStroke();
						}
						break;
					}
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				if (activity.touchMode == 1) {
					switch (activity.currentMode) {
					case 1:
					case 2:
					case 7:
						// Nothing is committed unless moveCount is above zero. For mode 7 the
						// outline is cleared first and the selection is applied only when
						// strokeChanged is set, and one undo state is saved per changed stroke.
						if (activity.moveCount > 0) {
							if (activity.currentMode == 7) {
								activity.pathView.path.reset();
								activity.pathView.invalidate();
								if (activity.strokeChanged) {
									activity.applyPathSelection();
								}
							}
							if (activity.strokeChanged) {
								activity.saveUndoState();
							}
						}
						break;
					case 4:
						// Each tap resets the threshold to 25 and syncs the seek bar before
						// running magicWand.
						activity.threshold = 25;
						activity.thresholdSeekBar.setProgress(activity.threshold);
						activity.magicWand( event.getX(),event.getY());
						break;
					case 3:
						activity.applyTapAt( event.getX(),event.getY());
						break;

					}
				}
				activity.allowMultiTouchDraw = false;
				activity.moveCount = 0;
				activity.touchMode = 0;
			}
		}
		// Runs for both branches, so a release during a zoom or multi-touch gesture also ends
		// touchMode 5.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			activity.touchMode = 0;

		}
		return true;
	}
}
