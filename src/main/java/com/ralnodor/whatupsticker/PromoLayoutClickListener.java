/*
 * Opens a store listing, in an app the system chooses, when StartActivity's promo layout is
 * tapped.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PromoLayoutClickListener implements View.OnClickListener {
    final StartActivity activity;

    PromoLayoutClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * The promo block advertises the developer's other apps, so a tap opens the same store page as
     * the "more apps" menu item.
     */
    @Override
    public void onClick(View view) {
        // ACTION_VIEW with an https URI lets Android pick the app that handles it, such as a store
        // app or a browser.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
    }
}
