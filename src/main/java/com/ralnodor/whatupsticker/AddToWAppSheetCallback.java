/*
 * Bottom sheet callback that hides the activity's openView once the sheet settles in the collapsed
 * state and ignores slide offsets.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class AddToWAppSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
  final AddToWAppActivity activity;

  AddToWAppSheetCallback(AddToWAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSlide(View bottomSheet, float slideOffset) {
  }

  /**
   * openView is hidden however the sheet reached the collapsed state.
   */
  @Override
  public void onStateChanged(View bottomSheet, int newState) {
    // Other states, such as expanded, dragging or hidden, leave openView as it is.
    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
      this.activity.openView.setVisibility(View.GONE);
    }
  }
}
