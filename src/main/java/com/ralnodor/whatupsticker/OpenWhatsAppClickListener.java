package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class OpenWhatsAppClickListener implements View.OnClickListener {
    final AddToWAppActivity activity;

    OpenWhatsAppClickListener(AddToWAppActivity addToWAppActivity) {
        this.activity = addToWAppActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent launchIntentForPackage = this.activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        // No launch intent when the app is not installed
        if (launchIntentForPackage == null) {
            return;
        }
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance
        // of the target.
        launchIntentForPackage.addFlags(67108864);
        this.activity.startActivity(launchIntentForPackage);
    }
}
