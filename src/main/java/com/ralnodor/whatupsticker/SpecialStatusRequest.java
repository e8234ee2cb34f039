package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.HashMap;
import java.util.Map;

import o.Ki;
import o.ti;

class SpecialStatusRequest extends Ki {
    final StartActivity activity;

    SpecialStatusRequest(StartActivity activity, int method, String url,
                         ti.b<String> listener, ti.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("req", "check_special_status");
        params.put("lng", AppConstants.secretKey);
        return params;
    }
}
