package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class AllStickersSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final AllStickersListActivity activity;

    AllStickersSpanSizeLookup(AllStickersListActivity allStickersListActivity) {
        activity = allStickersListActivity;
    }

    @Override
    public int getSpanSize(int i) {
        // Entries that are instances of j take two spans, and every other entry takes one.
        return activity.items.get(i) instanceof com.google.android.gms.ads.formats.j ? 2 : 1;
    }
}
