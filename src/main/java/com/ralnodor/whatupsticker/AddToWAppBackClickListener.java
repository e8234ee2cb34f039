package com.ralnodor.whatupsticker;

import android.view.View;

class AddToWAppBackClickListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppBackClickListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * The back button shows the pack name dialog instead of finishing the activity.
   */
  @Override
  public void onClick(View view) {
    this.activity.showPackNameDialog();
  }
}
