/*
 * On a failed search request, hides the loader and shows the error layout, which the retry
 * listener hides again.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserSearchErrorListener implements Response.ErrorListener {
  final UserSearchStickerActivity activity;

  UserSearchErrorListener(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    this.activity.loaderLayout.setVisibility(View.GONE);
    this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
