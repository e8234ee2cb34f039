/*
 * Runnable that stops the status view's swipe-refresh indicator when it runs.
 */
package com.ralnodor.whatupsticker;

class StatusViewStopRefresh implements Runnable {
  final StatusViewActivity activity;

  StatusViewStopRefresh(StatusViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.swipeRefresh.setRefreshing(false);
  }
}
