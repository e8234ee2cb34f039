/*
 * Opens StatusViewActivity when a quote category item is tapped, passing the category id and name
 * as the extras catid and categoryname. The adapter's activity serves both as the intent's context
 * and as the one that starts it.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

import common.QuoteCategory;

class CategoryItemClickListener implements View.OnClickListener {
    final TextStatusCategory.CategoryAdapter owner;
    final QuoteCategory category;

    CategoryItemClickListener(TextStatusCategory.CategoryAdapter categoryAdapter, QuoteCategory quoteCategory) {
        this.owner = categoryAdapter;
        this.category = quoteCategory;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, StatusViewActivity.class);
        intent.putExtra("catid", this.category.getCategoryId());
        intent.putExtra("categoryname", this.category.getCategoryName());
        this.owner.activity.startActivity(intent);
    }
}
