/*
 * Tints the search icon after every edit: the enabled color while the field holds text, the
 * disabled color once it is empty.
 */
package com.ralnodor.whatupsticker;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

class UserSearchTextWatcher implements TextWatcher {
  final UserSearchStickerActivity activity;

  UserSearchTextWatcher(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // SRC_ATOP recolors only the icon's drawn pixels. The early return keeps the disabled tint
    // from replacing the enabled one.
    if (editable.length() > 0) {
      this.activity.searchIcon.setColorFilter(ContextCompat.getColor(this.activity, R.color.style_button_enabel), PorterDuff.Mode.SRC_ATOP);
      return;
    }
    this.activity.searchIcon.setColorFilter(ContextCompat.getColor(this.activity, R.color.style_button_disabel), PorterDuff.Mode.SRC_ATOP);
  }
}
