package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.widget.Toast;

import o.Cl;
import o.Gm;
import o.Zm;

class WebImageLoadListener implements Gm<String, Cl> {
    final AlertDialog dialog;
    final WebStickerBrowseActivity.DownloadImageTask owner;

    WebImageLoadListener(WebStickerBrowseActivity.DownloadImageTask downloadImageTask, AlertDialog alertDialog) {
        this.owner = downloadImageTask;
        this.dialog = alertDialog;
    }

    @Override // o.Gm
    public boolean a(Exception exception, String str, Zm<Cl> zm, boolean isFirstResource) {
        // On failure only a toast is shown, and the preview dialog stays hidden.
        Toast.makeText(this.owner.activity, "Error download this Image!", 0).show();
        return false;
    }

    @Override // o.Gm
    public boolean a(Cl gifDrawable, String str, Zm<Cl> zm, boolean isFromMemoryCache, boolean isFirstResource) {
        // The preview dialog appears only once the image has loaded.
        this.dialog.show();
        return false;
    }
}
