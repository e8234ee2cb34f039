package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class StartSpanSizeLookup extends GridLayoutManager.c {
    private final StartActivity activity;
    StartSpanSizeLookup(StartActivity activity) {
        this.activity = activity;
    }
    @Override
    public int b(int position) {
        return (activity.stickerCategories.get(position) != null) ? 1 : 2;
    }
}
