/*
 * Volley string request for TagandDownloadActivity with fixed form parameters: req=tag, ord=NO and
 * lng set to AppConstants.secretKey. Volley reads getParams to build the body only for methods
 * that carry one, such as POST.
 */
package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class TagRequest extends StringRequest {
	final TagandDownloadActivity activity;

	TagRequest(TagandDownloadActivity tagandDownloadActivity, int i, String str, Response.Listener<String> successListener, Response.ErrorListener errorListener) {
		super(i, str, successListener, errorListener);
		this.activity = tagandDownloadActivity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<>();
		params.put("req", "tag");
		params.put("ord", "NO");
		params.put("lng", AppConstants.secretKey);
		return params;
	}
}
