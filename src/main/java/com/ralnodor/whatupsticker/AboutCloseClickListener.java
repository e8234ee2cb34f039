package com.ralnodor.whatupsticker;

import android.view.View;

class AboutCloseClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutCloseClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
