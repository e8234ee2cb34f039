package com.ralnodor.whatupsticker.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import common.AppSession;

/**
 * Asks the user to rate the app on the Play Store. Once the user rates or declines, the rate
 * status is set and the prompt is not offered again; "Later" leaves it for another time.
 */
public class RatingPrompt {
    public static void show(final Activity activity) {
        final AppSession session = new AppSession(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy making stickers, please rate us on the Play Store.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    session.setRateStatus(1);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", (dialog, which) -> session.setRateStatus(2))
                .show();
    }
}
