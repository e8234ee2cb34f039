/*
 * One option of the mode dialog shown for WStickerListEdit; it follows the same order as the
 * all-stickers and shape options and ends in TextStickerActivity.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class PickupClickListener implements View.OnClickListener {
    /**
     * The dialog's listener; its own holder field leads to the WStickerListEdit that owns the
     * pack.
     */
    final ShowModeDialogClickListener holder;
    final AlertDialog dialog;

    PickupClickListener(ShowModeDialogClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text sticker option: pack id and "PICKUP" are set before TextStickerActivity starts.
        dialog.cancel();
        WStickerListEdit listEdit = holder.holder.activity;
        listEdit.nameChanged = true;
        AppConstants.pickupPackId = listEdit.packId;
        AppConstants.pickupMode = "PICKUP";
        listEdit.startActivity(new Intent(listEdit, TextStickerActivity.class));
    }
}
