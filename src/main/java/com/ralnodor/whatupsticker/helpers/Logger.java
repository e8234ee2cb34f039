package com.ralnodor.whatupsticker.helpers;

import android.util.Log;

public class Logger {
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
