/*
 * Volley error callback: for any VolleyError it hides TagandDownloadActivity's loading view and
 * shows a short toast saying no network is present.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoNetworkListener implements Response.ErrorListener {
	final TagandDownloadActivity activity;

	NoNetworkListener(TagandDownloadActivity tagandDownloadActivity) {
		activity = tagandDownloadActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, "No Netwotk Present.", Toast.LENGTH_SHORT).show();
	}
}
