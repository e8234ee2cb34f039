/*
 * On click, hides the activity's overlay view and collapses the bottom sheet managed by its
 * panelBehavior.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class TagHideClickListener implements View.OnClickListener {
    final TagandDownloadActivity activity;

    TagHideClickListener(TagandDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.overlayView.setVisibility(View.GONE);
        activity.panelBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
