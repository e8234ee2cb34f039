/*
 * Volley error handler for AddToWAppActivity requests. Whatever the error, it dismisses the
 * activity's progress dialog and shows a short toast about a missing network.
 */
package com.ralnodor.whatupsticker;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddToWAppErrorListener implements Response.ErrorListener {
    final AddToWAppActivity activity;

    AddToWAppErrorListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "No Netwotk Present.", Toast.LENGTH_SHORT).show();
    }
}
