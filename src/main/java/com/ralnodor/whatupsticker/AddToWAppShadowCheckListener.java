/*
 * Checkbox handler for AddToWAppActivity. It copies the checked state into addShadow and calls
 * applyEffects, the same pairing the border checkbox uses for addBorder.
 */
package com.ralnodor.whatupsticker;

import android.widget.CompoundButton;

class AddToWAppShadowCheckListener implements CompoundButton.OnCheckedChangeListener {
  final AddToWAppActivity activity;

  AddToWAppShadowCheckListener(AddToWAppActivity activity) {
    this.activity = activity;
  }

  /**
   * The flag is stored before applyEffects() so the redraw sees the new value.
   */
  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    this.activity.addShadow = isChecked;
    this.activity.applyEffects();
  }
}
