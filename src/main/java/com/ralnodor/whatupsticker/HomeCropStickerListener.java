/*
 * One listener per sticker view on Home's canvas. It keeps Home's cropStickers list, canvasLayout
 * and selection fields in step with that sticker's delete, bring-to-front and select events, and
 * each callback edits Home's fields directly.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.view.StickerView;

class HomeCropStickerListener implements StickerView.StickerViewListener {
    final Home home;
    private final StickerView view;

    HomeCropStickerListener(Home home, StickerView stickerView) {
        this.home = home;
        this.view = stickerView;
    }

    @Override
    public void onDelete() {
        // Removed from both the list and the layout so the two stay in step.
        home.cropStickers.remove(view);
        home.canvasLayout.removeView(view);
    }

    @Override
    public void onBringToFront(StickerView stickerView) {
        // Example: with [a, b, c], bringing a to the front gives [b, c, a], while bringing c
        // returns early.
        int idx = home.cropStickers.indexOf(stickerView);
        // Already last in cropStickers, so there is nothing to move.
        if (idx == home.cropStickers.size() - 1)
            return;
        StickerView fSticker = (StickerView) home.cropStickers.remove(idx);
        // Only the list order changes; the child order in canvasLayout is not touched here.
        home.cropStickers.add(home.cropStickers.size(), fSticker);
    }

    @Override
    public void onSelected(StickerView stickerView) {
        // Requires selectedSticker to be non-null before the switch.
        home.selectedSticker.setInEdit(false);
        // The old sticker leaves edit mode before selectedSticker is replaced. Then the new one
        // enters edit mode and its id is recorded before the seek bar and controls are refreshed.
        home.selectedSticker = stickerView;
        home.selectedSticker.setInEdit(true);
        home.selectedViewId = stickerView.getId();
        home.clearSelection();
        home.syncSeekBar();
        home.hideAllControls();
        // Image controls show only while at least one sticker exists.
        if (home.cropStickers.size() == 0) {
            home.imageControlLayout.setVisibility(View.GONE);
        } else {
            home.imageControlLayout.setVisibility(View.VISIBLE);
        }
    }
}
