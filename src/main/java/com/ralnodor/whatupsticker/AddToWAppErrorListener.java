package com.ralnodor.whatupsticker;

import android.widget.Toast;

import o.ti;
import o.yi;

class AddToWAppErrorListener implements ti.a {
    final AddToWAppActivity activity;

    AddToWAppErrorListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override // o.ti.a
    public void a(yi volleyError) {
        // The dialog is dismissed, then any request error is reported as no network.
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "No Netwotk Present.", 0).show();
    }
}
