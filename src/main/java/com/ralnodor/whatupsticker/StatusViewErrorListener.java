package com.ralnodor.whatupsticker;

import o.ti;
import o.yi;

class StatusViewErrorListener implements ti.a {
  final StatusViewActivity activity;

  StatusViewErrorListener(StatusViewActivity activity) {
    this.activity = activity;
  }

  /**
   * Clears isLoading so the pager or the retry button can request again.
   */
  @Override
  public void a(yi volleyError) {
    this.activity.loaderLayout.setVisibility(8);
    this.activity.isLoading = false;
    this.activity.errorLayout.setVisibility(0);
  }
}
