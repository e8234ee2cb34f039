package com.ralnodor.whatupsticker.sp;

import android.content.Context;

/**
 * Which packs were added to WhatsApp, keyed by the pack id as a string.
 */
public class PackPreferences {
    private static final String PREFS = "pack_preferences";

    public static boolean isPackAdded(Context context, String packId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(packId, false);
    }

    public static void setPackAdded(Context context, String packId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(packId, true).apply();
    }
}
