/*
 * Closes the add-to-WhatsApp bottom sheet on click by hiding the activity's openView, collapsing
 * the sheet and then hiding the sheet view itself.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class AddToWAppCloseListener implements View.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppCloseListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.openView.setVisibility(View.GONE);
    this.activity.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    this.activity.bottomSheet.setVisibility(View.GONE);
  }
}
