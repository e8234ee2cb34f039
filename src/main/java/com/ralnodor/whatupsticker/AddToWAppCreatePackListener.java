/*
 * Creates a new sticker pack named from the dialog's text field, or My Stickers when the field is
 * empty. It stores the pack through the activity's database helper, then reloads the pack list.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.widget.EditText;

import common.StickerPack;

import com.ralnodor.whatupsticker.helpers.StickerDbHelper;

class AddToWAppCreatePackListener implements DialogInterface.OnClickListener {
    final AddToWAppActivity activity;
    final EditText text;

    AddToWAppCreatePackListener(AddToWAppActivity addToWAppActivity, EditText editText) {
        this.activity = addToWAppActivity;
        this.text = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = "My Stickers";
        if (this.text.getText().toString().length() != 0) {
            str = this.text.getText().toString();
        }
        StickerPack stickerPack = new StickerPack();
        stickerPack.setName(str);
        StickerDbHelper stickerDatabase = this.activity.stickerDatabase;
        // When the database helper is null the pack is not stored, but reloadPacks still runs.
        if (stickerDatabase != null) {
            stickerDatabase.insertStickerPack(stickerPack);
        }
        // The reload comes after the insert, so a stored pack shows up in the list.
        this.activity.reloadPacks();
    }
}
