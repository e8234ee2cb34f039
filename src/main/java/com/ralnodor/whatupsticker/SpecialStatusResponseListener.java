package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SpecialStatusResponseListener implements Response.Listener<String> {
    final StartActivity activity;

    SpecialStatusResponseListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
                String errStatus = jsonResponse.getString("status");
                AppConstants.modeStatus = jsonResponse.getString("mode_status");
                if (errStatus.equals("success")) {
                    activity.adapter.notifyDataSetChanged();
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
