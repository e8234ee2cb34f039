/*
 * Bound to StartActivity, whose exitDialog field must already hold the shown dialog when this is
 * clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class SpecialClickListener implements View.OnClickListener {
    final StartActivity activity;

    SpecialClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The second button of the exit dialog keeps the user in the app: it only closes the dialog.
     */
    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
