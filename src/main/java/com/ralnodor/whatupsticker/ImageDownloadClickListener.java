/*
 * Starts a download of one ImageInfo when its row in TagandDownloadActivity's tag list is tapped.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import common.ImageInfo;

class ImageDownloadClickListener implements View.OnClickListener {
    private final TagandDownloadActivity.TagAdapter parent;
    private final ImageInfo image;

    ImageDownloadClickListener(TagandDownloadActivity.TagAdapter parent, ImageInfo image) {
        this.parent = parent;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // DownloadTask is an inner class of the activity, so it is created through parent.activity
        // with the image's URL, name and a wait message.
        parent.activity.new DownloadTask(image.getUrl(), image.getName(), "Please wait.").execute();
    }
}
