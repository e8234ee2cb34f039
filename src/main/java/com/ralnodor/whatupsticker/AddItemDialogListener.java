/*
 * Handles the positive button of the add-text dialog by placing a new ClipartTextView on the Home
 * canvas and making it the selected view. The view shows the typed text, or the app name string
 * when the field is empty. It takes the next id from Home.nextViewId and gets a
 * HomeItemClickListener, so later taps reselect it.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.widget.EditText;

class AddItemDialogListener implements DialogInterface.OnClickListener {
    final Home home;
    final EditText text;

    AddItemDialogListener(Home home, EditText editText) {
        this.home = home;
        this.text = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ClipartTextView clipartTextView = new ClipartTextView(this.home);
        clipartTextView.setText(this.text.getText().toString().length() == 0 ? this.home.getResources().getString(R.string.app_name) : this.text.getText().toString());
        // Stickers leave edit mode only when at least one sticker list is non-empty and a sticker
        // is selected, so the new text view becomes the active item.
        if ((!this.home.emojiStickers.isEmpty() || !this.home.galleryStickers.isEmpty() || !this.home.cropStickers.isEmpty() || !this.home.cutoutStickers.isEmpty()) && this.home.selectedSticker != null) {
            this.home.selectedSticker.setInEdit(false);
        }
        this.home.clearSelection();
        this.home.canvasLayout.addView(clipartTextView);
        // Ids come from a running counter on Home, so each added text view gets its own id; a
        // counter at 5 gives this view 5 and leaves 6 for the next one.
        int viewId = home.nextViewId;
        home.nextViewId = viewId + 1;
        clipartTextView.setId(viewId);
        this.home.selectedViewId = clipartTextView.getId();
        clipartTextView.setOnClickListener(new HomeItemClickListener(this));
    }
}
