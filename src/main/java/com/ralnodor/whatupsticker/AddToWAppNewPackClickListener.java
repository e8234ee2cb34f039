/*
 * Click handler that makes AddToWAppActivity show its pack name dialog. It keeps only the activity
 * reference and holds no other state.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class AddToWAppNewPackClickListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppNewPackClickListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * The "add new pack" text shows the pack name dialog.
   */
  @Override
  public void onClick(View view) {
    this.activity.showPackNameDialog();
  }
}
