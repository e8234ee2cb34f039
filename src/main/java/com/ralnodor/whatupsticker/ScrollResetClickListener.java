package com.ralnodor.whatupsticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On every click, sets target position 0 on the stored target and then hands that same target object to the
 * activity's layoutManager.
 */
class ScrollResetClickListener implements View.OnClickListener {
    final TagandDownloadActivity activity;
    final RecyclerView.SmoothScroller target;

    ScrollResetClickListener(TagandDownloadActivity activity, RecyclerView.SmoothScroller target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.setTargetPosition(0);
        this.activity.layoutManager.startSmoothScroll(this.target);
    }
}
