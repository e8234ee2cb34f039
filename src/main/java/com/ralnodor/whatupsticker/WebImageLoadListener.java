/*
 * Glide listener for a web image load started by the download task: a failure shows an error
 * toast, and success shows the preview dialog.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class WebImageLoadListener implements RequestListener<Drawable> {
    final AlertDialog dialog;
    final WebStickerBrowseActivity.DownloadImageTask owner;

    WebImageLoadListener(WebStickerBrowseActivity.DownloadImageTask downloadImageTask, AlertDialog alertDialog) {
        this.owner = downloadImageTask;
        this.dialog = alertDialog;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        Toast.makeText(this.owner.activity, "Error download this Image!", Toast.LENGTH_SHORT).show();
        // Returning false leaves Glide to carry on with its normal failure handling for the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The dialog appears only after the image is ready; returning false lets Glide still
        // deliver the drawable to the target.
        this.dialog.show();
        return false;
    }
}
