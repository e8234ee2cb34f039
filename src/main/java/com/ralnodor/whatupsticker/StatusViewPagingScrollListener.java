/*
 * Loads the next page of status items when the endless scroll listener reports a scroll. It does
 * so only when no request is in flight and the server's total exceeds what the pages so far cover.
 */
package com.ralnodor.whatupsticker;

import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnodor.whatupsticker.recyclerviewutils.EndlessScrollListener;

class StatusViewPagingScrollListener extends EndlessScrollListener {
  final StatusViewActivity activity;

  StatusViewPagingScrollListener(StatusViewActivity activity, LinearLayoutManager layoutManager) {
    super(layoutManager);
    this.activity = activity;
  }

  @Override
  public void onScrolled(int firstVisibleItem) {
    // The response and error listeners clear isLoading, so overlapping page requests are skipped.
    if (!this.activity.isLoading) {
      // With totalRecords 50, limit 20 and requestPage 2, 50 > 40, so page 3 is requested.
      if (this.activity.totalRecords > this.activity.limit * this.activity.requestPage) {
        if (this.activity.isNetworkAvailable()) {
          // requestPage is raised before loading, so after a failed load it already names the new
          // page, which the retry listener reloads.
          this.activity.requestPage++;
          this.activity.loadPage(this.activity.requestPage);
        } else {
          Toast.makeText(this.activity, "No Network Present", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override
  public void onScrollStateChanged(int newState) {
  }
}
