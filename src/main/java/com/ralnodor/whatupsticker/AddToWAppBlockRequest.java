/*
 * Builds a Volley string request that reports a sticker together with a user message; the response
 * and error listeners passed in handle the reply.
 */
package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class AddToWAppBlockRequest extends StringRequest {
    final AddToWAppActivity activity;
    final String message;

    AddToWAppBlockRequest(AddToWAppActivity addToWAppActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String blockMessage) {
        super(method, url, listener, errorListener);
        this.activity = addToWAppActivity;
        this.message = blockMessage;
    }

    /**
     * Volley calls getParams when it builds the form body, so the activity's stickerId is read at
     * send time. The body also carries the message and AppConstants.secretKey under the key lng.
     */
    @Override
    protected Map<String, String> getParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("req", "sticker_block_request");
        hashMap.put("sticker_id", this.activity.stickerId);
        hashMap.put("message", this.message);
        hashMap.put("lng", AppConstants.secretKey);
        return hashMap;
    }
}
