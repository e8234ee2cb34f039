package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import o.Ki;
import o.ti;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StatusViewCategoryRequest extends Ki {
  final StatusViewActivity activity;
  final int page;

  StatusViewCategoryRequest(StatusViewActivity activity, int method, String url, ti.b listener, ti.a errorListener, int page) {
    super(method, url, listener, errorListener);
    this.activity = activity;
    this.page = page;
  }

  /**
   * page is fixed when the request is built, while categoryId is read when the form parameters are
   * built.
   */
  @Override
  protected Map<String, String> m() {
    Map<String, String> params = new HashMap<>();
    params.put("req", "quotes_list_by_category");
    params.put("lng", AppConstants.secretKey);
    params.put("category_id", this.activity.categoryId);
    params.put("page", String.valueOf(this.page));
    return params;
  }
}
