/*
 * Relays one emoji sticker's delete, bring-to-front and select actions into Home's emojiStickers
 * list, canvas and control panels. onDelete works on the view given at construction, and the other
 * callbacks work on the view passed in. Selecting hands edit mode over and opens the emoji picker
 * with the add-more button. When emojiStickers is empty, all controls are hidden instead and the
 * new sticker leaves edit mode again.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.ralnodor.whatupsticker.view.StickerView;

class HomeEmojiStickerListener implements StickerView.StickerViewListener {
  final Home home;
  /**
   * The sticker this listener was created for; onDelete removes exactly this view.
   */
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
    // stickerView is expected to be in emojiStickers. Nothing moves when it is already last, or
    // when the list is empty and indexOf's -1 equals size - 1.
    int index = this.home.emojiStickers.indexOf(stickerView);
    if (index != this.home.emojiStickers.size() - 1) {
      StickerView removed = (StickerView) this.home.emojiStickers.remove(index);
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
    this.home.fontRecycler.setVisibility(View.GONE);
    this.home.colorRecycler.setVisibility(View.GONE);
    this.home.fontRecycler.setVisibility(View.GONE);
    this.home.textControlLayout.setVisibility(View.GONE);
    this.home.backgroundRecycler.setVisibility(View.GONE);
    this.home.emojiRecycler.setVisibility(View.VISIBLE);
    this.home.removeButton.setVisibility(View.GONE);
    this.home.addMoreButton.setVisibility(View.VISIBLE);
    this.home.imageControlLayout.setVisibility(View.GONE);
    // This is recorded before the list check, so even an empty-list selection leaves
    // selectedViewId on this sticker's id.
    this.home.selectedViewId = stickerView.getId();
    // With an empty list, hideAllControls undoes the panel layout set above and edit mode is
    // turned off again.
    if (this.home.emojiStickers.size() == 0) {
      this.home.hideAllControls();
      if (this.home.selectedSticker != null) {
        this.home.selectedSticker.setInEdit(false);
      }
    } else {
      this.home.fontRecycler.setVisibility(View.GONE);
      this.home.colorRecycler.setVisibility(View.GONE);
      this.home.fontRecycler.setVisibility(View.GONE);
      this.home.textControlLayout.setVisibility(View.GONE);
      this.home.backgroundRecycler.setVisibility(View.GONE);
      this.home.emojiRecycler.setVisibility(View.VISIBLE);
      this.home.removeButton.setVisibility(View.GONE);
      this.home.addMoreButton.setVisibility(View.VISIBLE);
      this.home.imageControlLayout.setVisibility(View.GONE);
      // Unlike the cutout and gallery listeners, clearSelection runs last here, after the panels
      // are set.
      this.home.clearSelection();
    }
  }
}
