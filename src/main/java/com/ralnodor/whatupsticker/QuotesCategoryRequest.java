/*
 * Volley string request that asks the server for the quote category list; the listener and error
 * listener given at construction handle the reply.
 */
package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class QuotesCategoryRequest extends StringRequest {
    final TextStatusCategory category;

    QuotesCategoryRequest(TextStatusCategory textStatusCategory, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.category = textStatusCategory;
    }

    /**
     * The form parameters are fixed: the request name quotes_category and AppConstants.secretKey
     * under the key lng, with nothing taken from the category screen.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("req", "quotes_category");
        params.put("lng", AppConstants.secretKey);
        return params;
    }
}
