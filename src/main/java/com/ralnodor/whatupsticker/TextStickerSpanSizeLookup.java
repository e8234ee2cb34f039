package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Items of type UnifiedNativeAd take two spans and every other item takes one. The grid needs at least 2
 * spans.
 */
class TextStickerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
  final TextStickerActivity activity;

  TextStickerSpanSizeLookup(TextStickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getSpanSize(int position) {
    if (this.activity.items.get(position) instanceof com.google.android.gms.ads.formats.UnifiedNativeAd) {
      return 2;
    }
    return 1;
  }
}
