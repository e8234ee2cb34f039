/*
 * Handles the shape option of the mode dialog for WStickerListEdit. It follows the same steps as
 * the all-stickers and text options but opens StickerShapeBlurActivity.
 */
package com.ralnodor.whatupsticker;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class ShapeStickerClickListener implements View.OnClickListener {
    /**
     * The dialog's listener; holder.holder.activity is the editor whose packId is stored.
     */
    final ShowModeDialogClickListener holder;
    final AlertDialog dialog;

    ShapeStickerClickListener(ShowModeDialogClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // As the other options: the pack id and "PICKUP" are set before the shape screen starts,
        // in its start mode, so its saved sticker lands in this pack.
        dialog.cancel();
        WStickerListEdit listEdit = holder.holder.activity;
        listEdit.nameChanged = true;
        AppConstants.pickupPackId = listEdit.packId;
        AppConstants.pickupMode = "PICKUP";
        Intent intent = new Intent(listEdit, StickerShapeBlurActivity.class);
        intent.putExtra("type", "start");
        intent.putExtra("path", "");
        listEdit.startActivity(intent);
    }
}
