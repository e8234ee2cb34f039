package com.ralnodor.whatupsticker;

import android.view.View;

class PremiumCloseClickListener implements View.OnClickListener {
    private final GetPremiumActivity activity;

    PremiumCloseClickListener(GetPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
