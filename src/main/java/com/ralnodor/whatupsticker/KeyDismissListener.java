package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    final AddToWAppActivity activity;
    final AlertDialog dialog;

    KeyDismissListener(AddToWAppActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.dialog.dismiss();
            return true;
        }
        return false;
    }
}
