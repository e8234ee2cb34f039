package com.ralnodor.whatupsticker;

class ScrollToLastRunnable implements Runnable {
	final TagandDownloadActivity activity;

	ScrollToLastRunnable(TagandDownloadActivity tagandDownloadActivity) {
		this.activity = tagandDownloadActivity;
	}

	@Override
	public void run() {
		// With an empty stickerList the index passed is -1.
		activity.stickerAdapter.notifyItemInserted(activity.stickerList.size() - 1);
	}
}
