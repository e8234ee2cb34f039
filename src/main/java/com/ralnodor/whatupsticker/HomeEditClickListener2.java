package com.ralnodor.whatupsticker;

import android.view.View;

class HomeEditClickListener2 implements View.OnClickListener {
  final Home home;

  HomeEditClickListener2(Home home) {
    this.home = home;
  }

  /**
   * Same steps as HomeEditClickListener. The null check covers the case where no sticker is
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
