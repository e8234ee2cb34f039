/*
 * Closes the sticker list screen when the view this listener is attached to is clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class AllStickersFinishClickListener implements View.OnClickListener {
    final AllStickersListActivity activity;

    AllStickersFinishClickListener(AllStickersListActivity allStickersListActivity) {
        activity = allStickersListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
