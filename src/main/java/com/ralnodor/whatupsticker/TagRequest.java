package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AppConstants;

import java.util.HashMap;
import java.util.Map;

import o.Ki;
import o.ti;

class TagRequest extends Ki {
	final TagandDownloadActivity activity;

	TagRequest(TagandDownloadActivity tagandDownloadActivity, int i, String str, ti.b successListener, ti.a errorListener) {
		super(i, str, successListener, errorListener);
		this.activity = tagandDownloadActivity;
	}

	@Override
	protected Map<String, String> m() {
		// A new map is built on every call: req=tag, ord=NO, and lng taken from
		// AppConstants.secretKey.
		Map<String, String> params = new HashMap<>();
		params.put("req", "tag");
		params.put("ord", "NO");
		params.put("lng", AppConstants.secretKey);
		return params;
	}
}
