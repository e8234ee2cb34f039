package com.ralnodor.whatupsticker;

import android.view.View;

class HomeToggleListener implements View.OnClickListener {
  final Home home;

  HomeToggleListener(Home home) {
    this.home = home;
  }

  /**
   * The layer list or the "no layers" text is chosen first on every click, whether the panel opens
   * or closes.
   */
  @Override
  public void onClick(View view) {
    if (this.home.canvasLayout.getChildCount() > 0) {
      this.home.layerRecycler.setVisibility(0);
      this.home.noLayersText.setVisibility(8);
    } else {
      this.home.layerRecycler.setVisibility(8);
      this.home.noLayersText.setVisibility(0);
    }
    if (this.home.layerViewContainer.getVisibility() == 0) {
      this.home.layerViewContainer.setVisibility(8);
      return;
    }
    // When opening, the selection is cleared and the layers are refreshed before the panel becomes
    // visible.
    this.home.clearSelection();
    this.home.hideAllControls();
    this.home.refreshLayers();
    this.home.layerViewContainer.setVisibility(0);
  }
}
