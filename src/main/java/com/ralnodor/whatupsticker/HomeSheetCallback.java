/*
 * Bottom sheet callback for Home that reacts to neither slides nor state changes, so attaching it
 * adds no sheet behavior.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class HomeSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
  final Home home;

  HomeSheetCallback(Home home) {
    this.home = home;
  }

  @Override
  public void onSlide(View view, float v) {
  }

  @Override
  public void onStateChanged(View view, int i) {
  }
}
