/*
 * Retry click handler. With a network, it calls loadStickers again and hides the error layout.
 * Otherwise it shows a toast that no network is present.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

class UserSearchRetryListener implements View.OnClickListener {
  final UserSearchStickerActivity activity;

  UserSearchRetryListener(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (this.activity.isNetworkAvailable()) {
      this.activity.loadStickers();
      this.activity.errorLayout.setVisibility(View.GONE);
    } else {
      Toast.makeText(this.activity, "No Network Present", Toast.LENGTH_SHORT).show();
    }
  }
}
