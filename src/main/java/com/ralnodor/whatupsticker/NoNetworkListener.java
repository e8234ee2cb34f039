package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import o.ti;
import o.yi;

class NoNetworkListener implements ti.a {
	final TagandDownloadActivity activity;

	NoNetworkListener(TagandDownloadActivity tagandDownloadActivity) {
		activity = tagandDownloadActivity;
	}

	@Override
	public void a(yi volleyError) {
		// Every error reaching here is reported as missing network; the error itself is never
		// inspected.
		activity.loadingView.setVisibility(View.GONE);
		Toast.makeText(activity, "No Netwotk Present.", Toast.LENGTH_SHORT).show();
	}
}
