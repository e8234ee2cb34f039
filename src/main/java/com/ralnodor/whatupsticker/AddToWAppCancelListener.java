/*
 * Cancel button listener for an AddToWAppActivity dialog; it cancels the dialog, which also fires
 * any cancel listener set on it.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class AddToWAppCancelListener implements DialogInterface.OnClickListener {
    final AddToWAppActivity activity;

    AddToWAppCancelListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
