/*
 * Runnable that asks AdManager to show an interstitial ad over the text sticker activity, passing
 * false for its flag.
 */
package com.ralnodor.whatupsticker;

import com.ralnodor.whatupsticker.helpers.AdManager;

class TextStickerInterstitialRunnable implements Runnable {
  final TextStickerActivity activity;

  TextStickerInterstitialRunnable(TextStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AdManager.tryShowInterstitial(this.activity, false);
  }
}
