package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.view.StickerView;

class HomeEmojiStickerListener implements StickerView.StickerViewListener {
  final Home home;
  final StickerView stickerView;

  HomeEmojiStickerListener(Home home, StickerView stickerView) {
    this.home = home;
    this.stickerView = stickerView;
  }

  /**
   * The sticker must leave both emojiStickers and the canvas so the two stay in step.
   */
  @Override
  public void onDelete() {
    this.home.emojiStickers.remove(this.stickerView);
    this.home.canvasLayout.removeView(this.stickerView);
  }

  /**
   * Moves the sticker to the end of the list: [a, b, c] with a selected becomes [b, c, a]. Only
   * the list order changes, not the canvas child order.
   */
  @Override
  public void onBringToFront(StickerView stickerView) {
    int size = this.home.emojiStickers.indexOf(stickerView);
    if (size != this.home.emojiStickers.size() - 1) {
      StickerView removed = (StickerView) this.home.emojiStickers.remove(size);
      this.home.emojiStickers.add(this.home.emojiStickers.size(), removed);
    }
  }

  /**
   * Expects selectedSticker to be non-null. The old sticker leaves edit mode before the new one
   * enters it.
   */
  @Override
  public void onSelected(StickerView stickerView) {
    this.home.selectedSticker.setInEdit(false);
    this.home.selectedSticker = stickerView;
    this.home.selectedSticker.setInEdit(true);
    this.home.fontRecycler.setVisibility(8);
    this.home.colorRecycler.setVisibility(8);
    this.home.fontRecycler.setVisibility(8);
    this.home.textControlLayout.setVisibility(8);
    this.home.backgroundRecycler.setVisibility(8);
    this.home.emojiRecycler.setVisibility(0);
    this.home.removeButton.setVisibility(8);
    this.home.addMoreButton.setVisibility(0);
    this.home.imageControlLayout.setVisibility(8);
    this.home.selectedViewId = stickerView.getId();
    if (this.home.emojiStickers.size() == 0) {
      this.home.hideAllControls();
      if (this.home.selectedSticker != null) {
        this.home.selectedSticker.setInEdit(false);
      }
    } else {
      this.home.fontRecycler.setVisibility(8);
      this.home.colorRecycler.setVisibility(8);
      this.home.fontRecycler.setVisibility(8);
      this.home.textControlLayout.setVisibility(8);
      this.home.backgroundRecycler.setVisibility(8);
      this.home.emojiRecycler.setVisibility(0);
      this.home.removeButton.setVisibility(8);
      this.home.addMoreButton.setVisibility(0);
      this.home.imageControlLayout.setVisibility(8);
      this.home.clearSelection();
    }
  }
}
