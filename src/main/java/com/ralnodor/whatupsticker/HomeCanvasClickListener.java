/*
 * Click handler for Home's canvas. The null check lets it run before any sticker has been
 * selected.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeCanvasClickListener implements View.OnClickListener {
  final Home home;

  HomeCanvasClickListener(Home home) {
    this.home = home;
  }

  /**
   * Clears the selection and controls, then takes the selected sticker out of edit mode if there
   * is one.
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
