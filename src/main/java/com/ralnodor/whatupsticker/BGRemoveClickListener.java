package com.ralnodor.whatupsticker;

import android.view.View;

class BGRemoveClickListener implements View.OnClickListener {
    final BGRemoveActivity activity;

    BGRemoveClickListener(BGRemoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // All handling is in `BGRemoveActivity.onButtonClicked`. This listener adds no logic of
        // its own.
        activity.onButtonClicked();
    }
}
