package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

class NetworkRefreshClickListener implements View.OnClickListener {
    final TextStatusCategory category;

    NetworkRefreshClickListener(TextStatusCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        if (category.isNetworkAvailable()) {
            category.loadCategories();
            category.noNetworkLayout.setVisibility(View.GONE);
        } else {
            Toast.makeText(category, "No Network Present", Toast.LENGTH_SHORT).show();
        }
    }
}
