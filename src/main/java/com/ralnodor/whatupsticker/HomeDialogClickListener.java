/*
 * Confirm button of Home's back-warning dialog: it dismisses that dialog first, then lets Home
 * carry out the accepted back action.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeDialogClickListener implements View.OnClickListener {
    final Home home;

    HomeDialogClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        this.home.backWarningDialog.dismiss();
        this.home.onBackWarningAccepted();
    }
}
