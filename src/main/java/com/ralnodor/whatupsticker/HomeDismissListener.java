/*
 * Dialog button listener for Home that only dismisses its own dialog and leaves Home unchanged.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {
    final Home home;

    HomeDismissListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
