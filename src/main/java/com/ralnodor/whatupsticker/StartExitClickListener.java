/*
 * Exit button of StartActivity's exit dialog: the dialog closes and then the activity's
 * showAdThenExit runs.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class StartExitClickListener implements View.OnClickListener {
    /**
     * exitDialog must be set on this activity before a click.
     */
    final StartActivity activity;

    StartExitClickListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        // The exit dialog is dismissed before showAdThenExit so it does not stay on screen.
        this.activity.exitDialog.dismiss();
        this.activity.showAdThenExit();
    }
}
