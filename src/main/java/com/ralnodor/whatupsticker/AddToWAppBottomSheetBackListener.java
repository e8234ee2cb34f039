package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class AddToWAppBottomSheetBackListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppBottomSheetBackListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * openView is always hidden. When the sheet is expanded the press goes to the sheet;
   * otherwise the activity finishes.
   */
  @Override
  public void onClick(View view) {
    this.activity.openView.setVisibility(View.GONE);
    if (this.activity.sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      this.activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      this.activity.finish();
    }
  }
}
