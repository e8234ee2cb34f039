/*
 * Relays one cutout sticker's delete, bring-to-front and select actions into Home's shared state.
 * Each instance is bound to one StickerView: onDelete always acts on that stored view, while the
 * other two callbacks act on the view they are given. Selection hands edit mode to the new view
 * and records the id that HomeTextSizeListener matches canvas children against. It then rebuilds
 * the control panels so that only image controls remain.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.view.StickerView;

/**
 * Keeps Home's cutoutStickers list and canvasLayout in step with a StickerView's own actions.
 */
class HomeCutoutStickerListener implements StickerView.StickerViewListener {
    /**
     * Home, whose cutoutStickers, canvasLayout, selection fields and control views are all read
     * and changed here.
     */
    final Home home;
    final StickerView view;

    HomeCutoutStickerListener(Home home, StickerView stickerView) {
        this.home = home;
        this.view = stickerView;
    }

    @Override
    public void onDelete() {
        // The view is dropped from both the list and the canvas so neither holds a stale view.
        this.home.cutoutStickers.remove(this.view);
        this.home.canvasLayout.removeView(this.view);
    }

    @Override
    public void onBringToFront(StickerView stickerView) {
        // stickerView is expected to be in cutoutStickers. For an empty list indexOf gives -1,
        // which equals size - 1, so the call ends there.
        int indexOf = this.home.cutoutStickers.indexOf(stickerView);
        // A view that is already last has nothing to move.
        if (indexOf == this.home.cutoutStickers.size() - 1) {
            return;
        }
        // This moves the view to the end of the list, so [A, B, C] with A becomes [B, C, A]. Only
        // the list order changes here, not the canvas.
        StickerView movedView = (StickerView) this.home.cutoutStickers.remove(indexOf);
        // Inserting at size() appends, so the moved view becomes the last element.
        this.home.cutoutStickers.add(this.home.cutoutStickers.size(), movedView);
    }

    @Override
    public void onSelected(StickerView stickerView) {
        // selectedSticker must be non-null here. The old view leaves edit mode before the new one
        // enters it.
        this.home.selectedSticker.setInEdit(false);
        this.home.selectedSticker = stickerView;
        this.home.selectedSticker.setInEdit(true);
        // HomeTextSizeListener resizes only the canvas child whose id equals selectedViewId.
        this.home.selectedViewId = stickerView.getId();
        this.home.clearSelection();
        this.home.syncSeekBar();
        // hideAllControls resets every panel first; the calls below then decide which panels end
        // up shown.
        this.home.hideAllControls();
        // With no cutout stickers left, only the image panel is hidden and the rest stay as
        // hideAllControls left them.
        if (this.home.cutoutStickers.size() == 0) {
            this.home.imageControlLayout.setVisibility(View.GONE);
            return;
        }
        this.home.fontRecycler.setVisibility(View.GONE);
        this.home.colorRecycler.setVisibility(View.GONE);
        this.home.fontRecycler.setVisibility(View.GONE);
        this.home.textControlLayout.setVisibility(View.GONE);
        this.home.backgroundRecycler.setVisibility(View.GONE);
        this.home.emojiRecycler.setVisibility(View.GONE);
        this.home.addMoreButton.setVisibility(View.GONE);
        this.home.removeButton.setVisibility(View.GONE);
        // For a selected sticker, only the image control panel ends up visible.
        this.home.imageControlLayout.setVisibility(View.VISIBLE);
    }
}
