package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class OpenWhatsAppClickListener implements View.OnClickListener {
    final AddToWAppActivity activity;

    OpenWhatsAppClickListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override
    public void onClick(View view) {
        Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        // No launch intent when the app is not installed
        if (launchIntentForPackage == null) {
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance
        // of the target.
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(launchIntentForPackage);
    }
}
