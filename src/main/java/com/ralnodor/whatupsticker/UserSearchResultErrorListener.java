/*
 * Handles a failed search-result request by swapping UserSerachResultActivity's loader for its
 * no-network layout. It changes the activity's views directly, which works because Volley delivers
 * errors on the main thread.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserSearchResultErrorListener implements Response.ErrorListener {
  final UserSerachResultActivity activity;

  UserSearchResultErrorListener(UserSerachResultActivity activity) {
    this.activity = activity;
  }

  /**
   * Hides the loader and shows the no-network layout so its refresh button is reachable.
   */
  @Override
  public void onErrorResponse(VolleyError volleyError) {
    this.activity.loaderLayout.setVisibility(View.GONE);
    this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
  }
}
