package com.ralnodor.whatupsticker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller for TagandDownloadActivity that also hides that activity's loadingView.
 */
class ProgressHidingScroller extends LinearSmoothScroller {

    final TagandDownloadActivity activity;

    ProgressHidingScroller(TagandDownloadActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    // Hides the activity's view and snaps the target to the start
    @Override
    protected int getVerticalSnapPreference() {
        activity.loadingView.setVisibility(View.GONE);
        return SNAP_TO_START;
    }
}
