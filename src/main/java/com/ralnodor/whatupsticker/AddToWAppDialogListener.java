/*
 * Dialog button listener for AddToWAppActivity whose click performs no action of its own.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class AddToWAppDialogListener implements DialogInterface.OnClickListener {
    final AddToWAppActivity activity;

    AddToWAppDialogListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
