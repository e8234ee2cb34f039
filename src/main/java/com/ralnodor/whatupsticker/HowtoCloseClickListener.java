/*
 * Closes the given HowtoUsedActivity when the view it is attached to is clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HowtoCloseClickListener implements View.OnClickListener {
    final HowtoUsedActivity activity;

    HowtoCloseClickListener(HowtoUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
