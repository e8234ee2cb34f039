/*
 * Reselects a text view on the Home canvas when it is tapped. It clears the old selection, records
 * the tapped view's id, syncs the seek bar and switches the panel to the text controls. It reaches
 * Home through the AddItemDialogListener that created it.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeItemClickListener implements View.OnClickListener {
    final AddItemDialogListener owner;

    HomeItemClickListener(AddItemDialogListener addItemDialogListener) {
        this.owner = addItemDialogListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.home.clearSelection();
        this.owner.home.selectedViewId = view.getId();
        this.owner.home.syncSeekBar();
        this.owner.home.fontRecycler.setVisibility(View.GONE);
        this.owner.home.colorRecycler.setVisibility(View.GONE);
        this.owner.home.fontRecycler.setVisibility(View.GONE);
        // Only the text control layout and the divider text stay visible. The font, color,
        // background and emoji pickers, the remove and add-more buttons and the image controls are
        // all hidden.
        this.owner.home.textControlLayout.setVisibility(View.VISIBLE);
        this.owner.home.backgroundRecycler.setVisibility(View.GONE);
        this.owner.home.emojiRecycler.setVisibility(View.GONE);
        this.owner.home.removeButton.setVisibility(View.GONE);
        this.owner.home.dividerText.setVisibility(View.VISIBLE);
        this.owner.home.addMoreButton.setVisibility(View.GONE);
        this.owner.home.imageControlLayout.setVisibility(View.GONE);
        // A selected sticker leaves edit mode so only the text view shows as active; this step is
        // skipped when all four sticker lists are empty or no sticker is selected.
        if ((!this.owner.home.emojiStickers.isEmpty() || !this.owner.home.galleryStickers.isEmpty() || !this.owner.home.cropStickers.isEmpty() || !this.owner.home.cutoutStickers.isEmpty()) && this.owner.home.selectedSticker != null) {
            this.owner.home.selectedSticker.setInEdit(false);
        }
    }
}
