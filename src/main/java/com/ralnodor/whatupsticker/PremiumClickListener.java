package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnodor.whatupsticker.helpers.AdManager;

class PremiumClickListener implements View.OnClickListener {
    private final StartActivity activity;

    PremiumClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AdManager.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "No network connection", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent premiumIntent = new Intent(activity, GetPremiumActivity.class);
        activity.startActivity(premiumIntent);
    }
}
