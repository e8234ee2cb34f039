package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

/**
 * Request for the quote category list.
 */
class QuotesCategoryRequest extends StringRequest {
    final TextStatusCategory category;

    QuotesCategoryRequest(TextStatusCategory textStatusCategory, int i, String str, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(i, str, listener, errorListener);
        this.category = textStatusCategory;
    }

    @Override
    protected Map<String, String> getParams() {
        // A new map is built on each call, with req set to quotes_category and lng set to
        // AppConstants.secretKey.
        HashMap hashMap = new HashMap();
        hashMap.put("req", "quotes_category");
        hashMap.put("lng", AppConstants.secretKey);
        return hashMap;
    }
}
