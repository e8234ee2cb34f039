/*
 * Turns off the swipe-to-refresh spinner of TagandDownloadActivity whenever it is run.
 */
package com.ralnodor.whatupsticker;

class StopRefreshRunnable implements Runnable {
   final TagandDownloadActivity activity;

   StopRefreshRunnable(TagandDownloadActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.swipeRefreshLayout.setRefreshing(false);
   }
}
