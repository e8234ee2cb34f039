/*
 * Handles the keyboard search action in the sticker search field. Empty text gets a toast, and any
 * other text opens UserSerachResultActivity with that text under the searchtag extra.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class UserSearchEditorActionListener implements TextView.OnEditorActionListener {
  final UserSearchStickerActivity activity;

  UserSearchEditorActionListener(UserSearchStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Other IME actions return false, so the default handling still applies to them.
    if (actionId != EditorInfo.IME_ACTION_SEARCH) {
      return false;
    }
    // Only exactly empty text is refused. Text of only spaces is searched as is.
    if (v.getText().toString().equals("")) {
      Toast.makeText(this.activity, "Please enter a text", Toast.LENGTH_SHORT).show();
    } else {
      Intent intent = new Intent(this.activity, UserSerachResultActivity.class);
      intent.putExtra("searchtag", "" + v.getText().toString());
      this.activity.startActivity(intent);
    }
    // Returning true marks the search action as consumed, including the empty case.
    return true;
  }
}
