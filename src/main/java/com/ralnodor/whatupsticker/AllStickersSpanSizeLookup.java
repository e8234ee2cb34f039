package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class AllStickersSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AllStickersListActivity activity;

    AllStickersSpanSizeLookup(AllStickersListActivity allStickersListActivity) {
        activity = allStickersListActivity;
    }

    @Override
    public int getSpanSize(int i) {
        // Native ad entries take two spans, and every other entry takes one.
        return activity.stickers.get(i) instanceof com.google.android.gms.ads.formats.UnifiedNativeAd ? 2 : 1;
    }
}
