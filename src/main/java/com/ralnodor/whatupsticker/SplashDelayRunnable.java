/*
 * Runnable holding SplashActivity that, when run, replaces the splash with StartActivity.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;

class SplashDelayRunnable implements Runnable {
    /**
     * Used both as the Context for the Intent and as the activity to finish.
     */
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the main menu and closes the splash, so back from the menu does not return here.
     */
    @Override
    public void run() {
        activity.startActivity(new Intent(activity, StartActivity.class));
        activity.finish();
    }
}
