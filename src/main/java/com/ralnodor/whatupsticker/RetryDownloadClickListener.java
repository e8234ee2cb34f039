package com.ralnodor.whatupsticker;

import android.view.View;

import common.ImageInfo;

class RetryDownloadClickListener implements View.OnClickListener {
    private final TagandDownloadActivity.TagAdapter parent;
    private final ImageInfo request;

    RetryDownloadClickListener(TagandDownloadActivity.TagAdapter parent, ImageInfo request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        parent.activity.new DownloadTask(request.getUrl(), request.getName(), "Please wait.").execute();
    }
}
