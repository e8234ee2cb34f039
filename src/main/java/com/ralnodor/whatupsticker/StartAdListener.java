/*
 * Ad listener for StartActivity whose only override, for a failed ad load, does nothing.
 */
package com.ralnodor.whatupsticker;

import com.google.android.gms.ads.AdListener;

class StartAdListener extends AdListener {
    final StartActivity activity;

    StartAdListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
