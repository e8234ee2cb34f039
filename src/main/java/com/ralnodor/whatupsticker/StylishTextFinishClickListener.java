/*
 * Closes the stylish text screen when the view this listener is attached to is clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class StylishTextFinishClickListener implements View.OnClickListener {
    final StylishTextActivity activity;

    StylishTextFinishClickListener(StylishTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
