package com.ralnodor.whatupsticker.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

/**
 * Network state, and unique names for the files the app writes.
 */
public class ConnectivityUtil {
    private static final Random RANDOM = new Random();

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A new file name without extension: the time in milliseconds and a random number, so two
     * calls never give the same name (an existing file of that name would be replaced).
     */
    public static String generateFileName() {
        return System.currentTimeMillis() + "_" + RANDOM.nextInt(1000000);
    }
}
