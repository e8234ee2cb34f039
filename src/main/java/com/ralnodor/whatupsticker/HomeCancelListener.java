/*
 * When a dialog on Home is cancelled, for example by the back key, all editing controls on Home
 * are hidden.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class HomeCancelListener implements DialogInterface.OnCancelListener {
    final Home home;

    HomeCancelListener(Home home) {
        this.home = home;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        this.home.hideAllControls();
    }
}
