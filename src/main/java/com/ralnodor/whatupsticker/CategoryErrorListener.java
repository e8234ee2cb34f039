package com.ralnodor.whatupsticker;

import android.view.View;

import o.ti;
import o.yi;

class CategoryErrorListener implements ti.a {
    final TextStatusCategory category;

    CategoryErrorListener(TextStatusCategory textStatusCategory) {
        this.category = textStatusCategory;
    }

    @Override // o.ti.a
    public void a(yi volleyError) {
        // Any request error swaps the loader for the no-network layout. The error itself is not
        // inspected.
        this.category.loaderLayout.setVisibility(View.GONE);
        this.category.noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
