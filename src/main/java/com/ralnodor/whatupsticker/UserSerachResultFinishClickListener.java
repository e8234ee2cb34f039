/*
 * Closes the search results screen when the view this listener is attached to is clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class UserSerachResultFinishClickListener implements View.OnClickListener {
    final UserSerachResultActivity activity;

    UserSerachResultFinishClickListener(UserSerachResultActivity userSerachResultActivity) {
        activity = userSerachResultActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
