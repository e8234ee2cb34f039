/*
 * Gesture callback that reports each single tap-up as handled, so the owning touch listener's
 * detector returns true for taps.
 */
package com.ralnodor.whatupsticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class AddToWAppGestureListener extends GestureDetector.SimpleOnGestureListener {
  final AddToWAppTouchListener owner;

  AddToWAppGestureListener(AddToWAppTouchListener owner) {
    this.owner = owner;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent motionEvent) {
    return true;
  }
}
