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
   * 4 is BottomSheetBehavior.STATE_COLLAPSED. openView is hidden however the sheet reached that
   * state.
   */
  @Override
  public void onStateChanged(View bottomSheet, int newState) {
    if (newState == 4) {
      this.activity.openView.setVisibility(8);
    }
  }
}
