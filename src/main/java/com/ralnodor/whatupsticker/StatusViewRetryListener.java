/*
 * Retry click handler. With a network, it reloads the activity's current requestPage and hides the
 * error layout. Without one, a toast reports that no network is present.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

class StatusViewRetryListener implements View.OnClickListener {
  final StatusViewActivity activity;

  StatusViewRetryListener(StatusViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (this.activity.isNetworkAvailable()) {
      this.activity.loadPage(this.activity.requestPage);
      this.activity.errorLayout.setVisibility(View.GONE);
    } else {
      Toast.makeText(this.activity, "No Network Present", Toast.LENGTH_SHORT).show();
    }
  }
}
