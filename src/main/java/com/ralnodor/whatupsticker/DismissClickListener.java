package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddToWAppActivity activity;
    final AlertDialog dialog;

    DismissClickListener(AddToWAppActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
