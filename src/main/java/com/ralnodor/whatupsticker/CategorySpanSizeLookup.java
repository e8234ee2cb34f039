package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final TextStatusCategory category;
    CategorySpanSizeLookup(TextStatusCategory category) {
        this.category = category;
    }

    @Override
    public int getSpanSize(int position) {
        return (category.categories.get(position) != null) ? 1 : 2;
    }
}
