package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import o.ti;

import org.json.JSONException;
import org.json.JSONObject;

class SpecialStatusResponseListener implements ti.b<String> {
    final StartActivity activity;

    SpecialStatusResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
                String errStatus = jsonResponse.getString("status");
                AppConstants.lastError = jsonResponse.getString("mode_status");
                if (errStatus.equals("success")) {
                    activity.adapter.c();
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
