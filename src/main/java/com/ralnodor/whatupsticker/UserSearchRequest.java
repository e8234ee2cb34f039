/*
 * Builds the POST request for one page of sticker search results. Volley sends the map from
 * getParams as a form body, and the listener and error listener passed to the constructor receive
 * the reply.
 */
package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

/**
 * Request for one page of sticker search results for a search text or tag.
 */
class UserSearchRequest extends StringRequest {
    final UserSerachResultActivity activity;
    final String search;
    final int page;

    UserSearchRequest(UserSerachResultActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String search, int page) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.search = search;
        this.page = page;
    }

    /**
     * Volley calls this when it builds the POST body. page is sent as decimal text, so page 2 goes
     * as "2", and lng carries AppConstants.secretKey.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("req", "sticker_search");
        params.put("search", this.search);
        params.put("page", String.valueOf(this.page));
        params.put("lng", AppConstants.secretKey);
        return params;
    }
}
