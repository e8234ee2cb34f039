/*
 * Set on the zoom control. Each click flips the activity's zoomMode and the button's alpha, so a
 * second click brings back editing.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class BGRemoveZoomClickListener implements View.OnClickListener {
   final BGRemoveActivity activity;

   BGRemoveZoomClickListener(BGRemoveActivity activity) {
      this.activity = activity;
   }

   /**
    * Forwards the click to the activity's onZoomClick.
    */
   @Override
   public void onClick(View view) {
      activity.onZoomClick();
   }
}
