package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class StartSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final StartActivity activity;
    StartSpanSizeLookup(StartActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getSpanSize(int position) {
        return (activity.stickerCategories.get(position) != null) ? 1 : 2;
    }
}
