/*
 * Tap handler for Home's main area that drops any current selection: the selection is cleared,
 * every control panel is hidden, and the selected sticker, if any, leaves edit mode.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeMainAreaClickListener implements View.OnClickListener {
  final Home home;

  HomeMainAreaClickListener(Home home) {
    this.home = home;
  }

  /**
   * Same steps as HomeCanvasClickListener. The null check covers the case where no sticker is
   * selected.
   */
  @Override
  public void onClick(View view) {
    this.home.clearSelection();
    this.home.hideAllControls();
    if (this.home.selectedSticker != null) {
      this.home.selectedSticker.setInEdit(false);
    }
  }
}
