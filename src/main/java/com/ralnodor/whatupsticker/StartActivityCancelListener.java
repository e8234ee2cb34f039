/*
 * Receives the cancel event of a dialog for StartActivity and takes no action when it fires.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class StartActivityCancelListener implements DialogInterface.OnCancelListener {
   final StartActivity startActivity;

   StartActivityCancelListener(StartActivity activity) {
      startActivity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {

   }
}
