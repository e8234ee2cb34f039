/*
 * Runnable that notifies the adapter of an insertion at the last index of the activity's items.
 */
package com.ralnodor.whatupsticker;

class StatusViewScrollToEnd implements Runnable {
  final StatusViewActivity activity;

  StatusViewScrollToEnd(StatusViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.adapter.notifyItemInserted(this.activity.items.size() - 1);
  }
}
