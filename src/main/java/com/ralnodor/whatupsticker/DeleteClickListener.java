package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.RelativeLayout;

class DeleteClickListener implements View.OnClickListener {
    private final ClipartTextView view;

    DeleteClickListener(ClipartTextView clipart) {
        this.view = clipart;
    }

    @Override
    public void onClick(View view) {
        if (this.view.frozen) {
            return;
        }
        this.view.parentLayout = (RelativeLayout) this.view.getParent();
        this.view.parentLayout.performClick();
        this.view.parentLayout.removeView(this.view.self);
    }
}
