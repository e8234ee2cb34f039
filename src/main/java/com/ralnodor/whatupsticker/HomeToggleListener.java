/*
 * Toggles Home's layer panel. Before toggling, it shows the layer list if the canvas has child
 * views, or the no-layers text if it has none.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeToggleListener implements View.OnClickListener {
  final Home home;

  HomeToggleListener(Home home) {
    this.home = home;
  }

  @Override
  public void onClick(View view) {
    if (this.home.canvasLayout.getChildCount() > 0) {
      this.home.layerRecycler.setVisibility(View.VISIBLE);
      this.home.noLayersText.setVisibility(View.GONE);
    } else {
      this.home.layerRecycler.setVisibility(View.GONE);
      this.home.noLayersText.setVisibility(View.VISIBLE);
    }
    // An open panel is only closed. Clearing the selection, hiding controls and refreshing layers
    // happen only when the panel opens.
    if (this.home.layerViewContainer.getVisibility() == View.VISIBLE) {
      this.home.layerViewContainer.setVisibility(View.GONE);
      return;
    }
    this.home.clearSelection();
    this.home.hideAllControls();
    this.home.refreshLayers();
    this.home.layerViewContainer.setVisibility(View.VISIBLE);
  }
}
