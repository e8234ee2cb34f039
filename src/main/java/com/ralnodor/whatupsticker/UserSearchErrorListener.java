package com.ralnodor.whatupsticker;

import o.ti;
import o.yi;

class UserSearchErrorListener implements ti.a {
  final UserSearchStickerActivity activity;

  UserSearchErrorListener(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  /**
   * Hides the loader and shows the error layout so the retry button is reachable.
   */
  @Override
  public void a(yi volleyError) {
    this.activity.loaderLayout.setVisibility(8);
    this.activity.errorLayout.setVisibility(0);
  }
}
