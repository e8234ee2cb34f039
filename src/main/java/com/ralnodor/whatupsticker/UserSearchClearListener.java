/*
 * Clear button handler that empties the search input and plays the image_click animation on the
 * pressed view.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.view.animation.AnimationUtils;

class UserSearchClearListener implements View.OnClickListener {
  final UserSearchStickerActivity activity;

  UserSearchClearListener(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.searchInput.setText("");
    view.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.image_click));
  }
}
