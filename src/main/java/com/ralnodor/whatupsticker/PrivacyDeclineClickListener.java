/*
 * Finishes the StartActivity it was given when its view is clicked, so the user leaves that
 * screen.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

/**
 * Closes StartActivity on click without setting a result.
 */
class PrivacyDeclineClickListener implements View.OnClickListener {
    final StartActivity activity;

    PrivacyDeclineClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
