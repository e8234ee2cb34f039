package com.ralnodor.whatupsticker;

import android.view.View;

class ImageStickerDismissClickListener implements View.OnClickListener {
    final ImageStickerActivity activity;

    ImageStickerDismissClickListener(ImageStickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaving is confirmed: the screen closes, then the back warning dialog is dismissed.
        activity.leaveWithoutSaving();
        activity.backWarningDialog.dismiss();
    }
}
