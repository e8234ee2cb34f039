package com.ralnodor.whatupsticker;

import android.view.View;

class TagHideClickListener implements View.OnClickListener {
    final TagandDownloadActivity activity;

    TagHideClickListener(TagandDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One tap both hides the overlay and passes 4 to the panel behaviour.
        activity.overlayView.setVisibility(View.GONE);
        activity.panelBehavior.setState(4);
    }
}
