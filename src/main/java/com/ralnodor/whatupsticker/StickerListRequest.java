/*
 * Volley string request that asks for the home sticker list. Its form parameters are sent as the
 * body only when the caller's method is POST or PUT, and the response and any error go to the
 * listeners supplied by UserSearchStickerActivity.
 */
package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StickerListRequest extends StringRequest {
    final UserSearchStickerActivity activity;

    StickerListRequest(UserSearchStickerActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("req", "sticker_list_home");
        map.put("lng", AppConstants.secretKey);
        return map;
    }
}
