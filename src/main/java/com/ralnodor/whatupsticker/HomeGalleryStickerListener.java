/*
 * Relays one gallery sticker's delete, bring-to-front and select actions into Home's
 * galleryStickers list and canvas. The select path matches the cutout listener's: edit mode moves
 * to the new view, its id is recorded, and the selection and seek bar are refreshed. All controls
 * are then hidden, and only the image control panel is shown again while gallery stickers remain.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.view.StickerView;

class HomeGalleryStickerListener implements StickerView.StickerViewListener {
  final Home home;
  final StickerView stickerView;

  HomeGalleryStickerListener(Home home, StickerView stickerView) {
    this.home = home;
    this.stickerView = stickerView;
  }

  /**
   * The sticker must leave both galleryStickers and the canvas so the two stay in step.
   */
  @Override
  public void onDelete() {
    this.home.galleryStickers.remove(this.stickerView);
    this.home.canvasLayout.removeView(this.stickerView);
  }

  /**
   * Moves the sticker to the end of the list: [a, b, c] with a selected becomes [b, c, a].
   */
  @Override
  public void onBringToFront(StickerView stickerView) {
    // stickerView is expected to be in galleryStickers. An already-last view, or an empty list
    // where indexOf's -1 equals size - 1, is left as is.
    int index = this.home.galleryStickers.indexOf(stickerView);
    if (index != this.home.galleryStickers.size() - 1) {
      StickerView removed = (StickerView) this.home.galleryStickers.remove(index);
      this.home.galleryStickers.add(this.home.galleryStickers.size(), removed);
    }
  }

  /**
   * Expects selectedSticker to be non-null. The seek bar is synced after the new sticker is set.
   * The image controls are shown only after hideAllControls().
   */
  @Override
  public void onSelected(StickerView stickerView) {
    this.home.selectedSticker.setInEdit(false);
    this.home.selectedSticker = stickerView;
    this.home.selectedSticker.setInEdit(true);
    // HomeTextSizeListener matches canvas children against this id.
    this.home.selectedViewId = stickerView.getId();
    this.home.clearSelection();
    this.home.syncSeekBar();
    this.home.hideAllControls();
    if (this.home.galleryStickers.size() == 0) {
      this.home.imageControlLayout.setVisibility(View.GONE);
      return;
    }
    this.home.imageControlLayout.setVisibility(View.VISIBLE);
  }
}
