/*
 * On click, asks HowtoUsedActivity.openYoutube to open one fixed video id, using the held
 * activity.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HowtoVideoClickListener implements View.OnClickListener {
    final HowtoUsedActivity activity;

    HowtoVideoClickListener(HowtoUsedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HowtoUsedActivity.openYoutube(activity, "Hkspaj1z1PE");
    }
}
