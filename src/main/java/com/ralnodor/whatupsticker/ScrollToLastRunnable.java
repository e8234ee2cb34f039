package com.ralnodor.whatupsticker;

class ScrollToLastRunnable implements Runnable {
	final TagandDownloadActivity activity;

	ScrollToLastRunnable(TagandDownloadActivity tagandDownloadActivity) {
		this.activity = tagandDownloadActivity;
	}

	@Override
	public void run() {
		// With an empty tagItems the index passed is -1.
		activity.tagList.c(activity.tagItems.size() - 1);
	}
}
