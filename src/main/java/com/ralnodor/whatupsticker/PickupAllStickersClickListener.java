/*
 * Handles the all-stickers option of the dialog from ShowModeDialogClickListener. It closes the
 * dialog, marks the pack as changed, stores the pack id and pickup mode in AppConstants and opens
 * AllStickersListActivity.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class PickupAllStickersClickListener implements View.OnClickListener {
    final ShowModeDialogClickListener outer;
    final AlertDialog dialog;

    PickupAllStickersClickListener(ShowModeDialogClickListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cancelled first, so it is not left showing over the owner activity.
        dialog.cancel();
        // The owning editor is reached through the ShowModeDialogClickListener's holder.
        WStickerListEdit listEdit = outer.holder.activity;
        // These are set before startActivity so the values are in place when
        // AllStickersListActivity starts. "PICKUP" becomes the pickup mode and the owner's
        // packId becomes pickupPackId.
        listEdit.nameChanged = true;
        AppConstants.pickupPackId = listEdit.packId;
        AppConstants.pickupMode = "PICKUP";

        // The editor is not finished, so it stays below AllStickersListActivity in the back stack.
        Intent intent = new Intent(listEdit, AllStickersListActivity.class);
        outer.holder.activity.startActivity(intent);
    }
}
