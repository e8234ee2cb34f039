/*
 * Volley string request for one page of quotes in the activity's current category, sent as form
 * parameters.
 */
package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StatusViewCategoryRequest extends StringRequest {
  final StatusViewActivity activity;
  final int page;

  StatusViewCategoryRequest(StatusViewActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int page) {
    super(method, url, listener, errorListener);
    this.activity = activity;
    this.page = page;
  }

  @Override
  protected Map<String, String> getParams() {
    // Volley reads getParams when it builds the request body. The category id is therefore taken
    // from the activity at send time, while the page is fixed at construction.
    Map<String, String> params = new HashMap<>();
    params.put("req", "quotes_list_by_category");
    params.put("lng", AppConstants.secretKey);
    params.put("category_id", this.activity.categoryId);
    params.put("page", String.valueOf(this.page));
    return params;
  }
}
