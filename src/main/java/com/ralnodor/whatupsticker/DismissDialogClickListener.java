/*
 * Dismisses the dialog whose button was pressed, with the same result for every button.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
   final ShowModeDialogClickListener holder;

   DismissDialogClickListener(ShowModeDialogClickListener holder) {
      this.holder = holder;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
