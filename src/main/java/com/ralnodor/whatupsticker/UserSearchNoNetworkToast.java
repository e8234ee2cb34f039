/*
 * Shows a short "No Network Present" toast on the download task's activity. As a Runnable it can
 * be posted to run later on a thread.
 */
package com.ralnodor.whatupsticker;

import android.widget.Toast;

class UserSearchNoNetworkToast implements Runnable {
    final UserSearchStickerActivity.StickerDownloadTask host;

    UserSearchNoNetworkToast(UserSearchStickerActivity.StickerDownloadTask downloadTask) {
        host = downloadTask;
    }

    @Override
    public void run() {
        Toast.makeText(host.activity, "No Network Present", Toast.LENGTH_SHORT).show();
    }
}
