package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class SpecialStatusRequest extends StringRequest {
    final StartActivity activity;

    SpecialStatusRequest(StartActivity activity, int method, String url,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("req", "check_special_status");
        params.put("lng", AppConstants.secretKey);
        return params;
    }
}
