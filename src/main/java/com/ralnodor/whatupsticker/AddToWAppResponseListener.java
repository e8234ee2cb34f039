/*
 * Parses the JSON reply to an AddToWAppActivity request, shows its message in a toast and
 * dismisses the progress dialog. The reply must carry the string fields status and message.
 */
package com.ralnodor.whatupsticker;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AddToWAppResponseListener implements Response.Listener<String> {
    final AddToWAppActivity activity;

    AddToWAppResponseListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            String status = jSONObject.getString("status");
            String message = jSONObject.getString("message");
            // A success status and any other status both toast the message and dismiss the dialog.
            if (status.equals("success")) {
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
                this.activity.progressDialog.dismiss();
            } else {
                this.activity.progressDialog.dismiss();
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.progressDialog.dismiss();
        }
    }
}
