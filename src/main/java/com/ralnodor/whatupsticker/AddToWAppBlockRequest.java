package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import o.Ki;
import o.ti;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class AddToWAppBlockRequest extends Ki {
    final AddToWAppActivity activity;
    final String message;

    AddToWAppBlockRequest(AddToWAppActivity addToWAppActivity, int i, String str, ti.b<String> listener, ti.a errorListener, String blockMessage) {
        super(i, str, listener, errorListener);
        this.activity = addToWAppActivity;
        this.message = blockMessage;
    }

    @Override // o.Ki
    protected Map<String, String> m() {
        // A new map is built per call with req, the user message, lng set to
        // AppConstants.secretKey and stickerId. stickerId is read now, not when the request was
        // constructed.
        HashMap hashMap = new HashMap();
        hashMap.put("req", "sticker_block_request");
        hashMap.put("sticker_id", this.activity.stickerId);
        hashMap.put("message", this.message);
        hashMap.put("lng", AppConstants.secretKey);
        return hashMap;
    }
}
