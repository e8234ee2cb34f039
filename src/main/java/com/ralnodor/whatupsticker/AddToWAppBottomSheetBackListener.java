package com.ralnodor.whatupsticker;

import android.view.View;

class AddToWAppBottomSheetBackListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppBottomSheetBackListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * openView is always hidden. When the sheet reports state 3 the press goes to the sheet;
   * otherwise the activity finishes.
   */
  @Override
  public void onClick(View view) {
    this.activity.openView.setVisibility(8);
    if (this.activity.sheetBehavior.getState() == 3) {
      this.activity.sheetBehavior.setState(4);
    } else {
      this.activity.finish();
    }
  }
}
