/*
 * Cancel listener for ImageStickerActivity's back warning. Cancelling closes the dialog and leaves
 * the screen and its edits as they were.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

/**
 * Cancelling ImageStickerActivity's back warning needs no extra work; the handler is empty.
 */
class BackWarningCancelListener implements DialogInterface.OnCancelListener {
    final ImageStickerActivity activity;

    BackWarningCancelListener(ImageStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
