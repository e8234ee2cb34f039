/*
 * Volley error handler for the quote category request. For any error it hides the loading layout
 * and shows the no-network layout on TextStatusCategory.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CategoryErrorListener implements Response.ErrorListener {
    final TextStatusCategory category;

    CategoryErrorListener(TextStatusCategory textStatusCategory) {
        this.category = textStatusCategory;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.category.loaderLayout.setVisibility(View.GONE);
        this.category.noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
