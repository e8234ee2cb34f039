package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

class UserSearchRefreshClickListener implements View.OnClickListener {
  final UserSerachResultActivity activity;

  UserSearchRefreshClickListener(UserSerachResultActivity activity) {
    this.activity = activity;
  }

  /**
   * Asks again for the current page; the no-network layout stays and a toast shows when offline.
   */
  @Override
  public void onClick(View view) {
    if (this.activity.isNetworkAvailable()) {
      this.activity.noNetworkLayout.setVisibility(View.GONE);
      this.activity.searchStickers(this.activity.page, this.activity.searchTag);
    } else {
      Toast.makeText(this.activity, "No Network Present", Toast.LENGTH_SHORT).show();
    }
  }
}
