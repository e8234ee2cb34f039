/*
 * Dismisses the dialog when its button is pressed, then shows a rewarded ad if the device is
 * connected, or a no-internet dialog if it is not.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.view.View;

import com.ralnodor.whatupsticker.support.ConnectivityUtil;

class AddToWAppDialogClickListener implements View.OnClickListener {
    final AddToWAppActivity activity;
    private final AlertDialog dialog;

    AddToWAppDialogClickListener(AddToWAppActivity addToWAppActivity, AlertDialog alertDialog) {
        activity = addToWAppActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, before either branch opens its own screen.
        dialog.dismiss();
        if (ConnectivityUtil.isConnected(activity)) {
            activity.showRewardedAd();
        } else {
            activity.showNoInternetDialog();
        }
    }
}
