/*
 * Dialog button handler that dismisses the dialog whichever button was pressed and leaves the
 * activity unchanged.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class AddToWAppDismissListener implements DialogInterface.OnClickListener {
  final AddToWAppActivity activity;

  AddToWAppDismissListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
