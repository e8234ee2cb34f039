package com.ralnodor.whatupsticker;

import android.view.View;

class StartRetryClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartRetryClickListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The exit dialog is dismissed before showAdThenExit so it does not stay on screen.
        this.activity.exitDialog.dismiss();
        this.activity.showAdThenExit();
    }
}
