/*
 * Reaches the dialog through the activity's backWarningDialog field. That field must already hold
 * the shown dialog when the button is tapped.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

/**
 * btnExit of ImageStickerActivity's back warning: only closes the dialog, as in Home.
 */
class BackWarningExitClickListener implements View.OnClickListener {
    final ImageStickerActivity activity;

    BackWarningExitClickListener(ImageStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backWarningDialog.dismiss();
    }
}
