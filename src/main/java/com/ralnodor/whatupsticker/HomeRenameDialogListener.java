/*
 * Applies the rename dialog's text to the selected text view on Home, using the app name string
 * when the field is empty. It then takes the selected sticker out of edit mode, if one is selected
 * and at least one sticker list holds an item.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.widget.EditText;

class HomeRenameDialogListener implements DialogInterface.OnClickListener {
    final Home home;
    final EditText text;

    HomeRenameDialogListener(Home home, EditText editText) {
        this.home = home;
        this.text = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.home.setSelectedText(this.text.getText().toString().length() == 0 ? this.home.getResources().getString(R.string.app_name) : this.text.getText().toString());
        if ((!this.home.emojiStickers.isEmpty() || !this.home.galleryStickers.isEmpty() || !this.home.cropStickers.isEmpty() || !this.home.cutoutStickers.isEmpty()) && this.home.selectedSticker != null) {
            this.home.selectedSticker.setInEdit(false);
        }
    }
}
