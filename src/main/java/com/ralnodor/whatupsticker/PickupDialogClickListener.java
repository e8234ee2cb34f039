/*
 * Closes the dialog, marks the list activity's name as changed, stores its pack id and the
 * "PICKUP" mode in static AppConstants fields, and opens ImageStickerActivity.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class PickupDialogClickListener implements View.OnClickListener {

    final ShowModeDialogClickListener holder;

    final AlertDialog alertDialog;

    PickupDialogClickListener(ShowModeDialogClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.alertDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        alertDialog.cancel();
        final WStickerListEdit listEdit = holder.holder.activity;
        listEdit.nameChanged = true;
        // These static fields are written before startActivity, so they are already set when
        // ImageStickerActivity is created.
        AppConstants.pickupPackId = listEdit.packId;
        AppConstants.pickupMode = "PICKUP";
        Intent galleryIntent = new Intent(listEdit, ImageStickerActivity.class);
        holder.holder.activity.startActivity(galleryIntent);
    }

}
