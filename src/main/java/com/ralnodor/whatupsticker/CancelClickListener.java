package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final TextStatusCategory category;

    CancelClickListener(TextStatusCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("MESSAGE", "");
        category.setResult(2, returnIntent);
        category.finish();
    }
}
