/*
 * Set on the close control in BGRemoveActivity.onCreate. Tapping it ends the editor, and edits
 * that were never saved are lost with it.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

/**
 * Forwards a click to the activity's onCloseClick and holds no state of its own.
 */
class BGRemoveCloseClickListener implements View.OnClickListener {
   final BGRemoveActivity activity;

   BGRemoveCloseClickListener(BGRemoveActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.onCloseClick();
   }
}
