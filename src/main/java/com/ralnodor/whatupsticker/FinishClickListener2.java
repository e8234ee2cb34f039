package com.ralnodor.whatupsticker;

import android.view.View;

/**
 * Closes StartActivity on click without setting a result.
 */
class FinishClickListener2 implements View.OnClickListener {
    final StartActivity activity;

    FinishClickListener2(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
