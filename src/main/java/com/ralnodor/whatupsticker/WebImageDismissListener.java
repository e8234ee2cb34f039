/*
 * Click listener for the web image preview that dismisses the AlertDialog handed over by the
 * download task that built it.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.view.View;

class WebImageDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final WebStickerBrowseActivity.DownloadImageTask owner;

    WebImageDismissListener(WebStickerBrowseActivity.DownloadImageTask downloadImageTask, AlertDialog alertDialog) {
        this.owner = downloadImageTask;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
