/*
 * On a failed quotes request, hides the loader, clears isLoading so the paging scroll listener can
 * request again, and shows the error layout.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StatusViewErrorListener implements Response.ErrorListener {
  final StatusViewActivity activity;

  StatusViewErrorListener(StatusViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
    this.activity.loaderLayout.setVisibility(View.GONE);
    this.activity.isLoading = false;
    this.activity.errorLayout.setVisibility(View.VISIBLE);
  }
}
