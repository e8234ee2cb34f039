/*
 * Click handler that closes the text sticker activity by finishing it, with no other cleanup.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class TextStickerFinishListener implements View.OnClickListener {
  final TextStickerActivity activity;

  TextStickerFinishListener(TextStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
