/*
 * Cancel listener for StartActivity's privacy dialog. It keeps the activity only so that a cancel
 * can finish it, the same outcome as refusing.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    final StartActivity activity;

    CancelFinishListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancelling the privacy dialog (back key) declines the policy, like its "no" text: the app
     * closes.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
