/*
 * Click handler that finishes the status view activity and does nothing else.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class StatusViewFinishListener implements View.OnClickListener {
  final StatusViewActivity activity;

  StatusViewFinishListener(StatusViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
