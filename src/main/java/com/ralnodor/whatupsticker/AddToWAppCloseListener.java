package com.ralnodor.whatupsticker;

import android.view.View;

class AddToWAppCloseListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppCloseListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * openView is hidden here directly rather than waiting for the sheet callback.
   */
  @Override
  public void onClick(View view) {
    this.activity.openView.setVisibility(8);
    this.activity.sheetBehavior.setState(4);
    this.activity.bottomSheet.setVisibility(8);
  }
}
