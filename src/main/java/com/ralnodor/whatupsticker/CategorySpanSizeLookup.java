package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class CategorySpanSizeLookup extends GridLayoutManager.c {
    private final TextStatusCategory category;
    CategorySpanSizeLookup(TextStatusCategory category) {
        this.category = category;
    }

    @Override
    public int b(int position) {
        return (category.categories.get(position) != null) ? 1 : 2;
    }
}
