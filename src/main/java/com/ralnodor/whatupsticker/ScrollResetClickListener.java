package com.ralnodor.whatupsticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On every click, applies c(0) to the stored target and then hands that same target object to the
 * activity's layoutManager.
 */
class ScrollResetClickListener implements View.OnClickListener {
    final TagandDownloadActivity activity;
    final RecyclerView.t target;

    ScrollResetClickListener(TagandDownloadActivity activity, RecyclerView.t target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.c(0);
        this.activity.layoutManager.b(this.target);
    }
}
