package com.ralnodor.whatupsticker.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The storage permission for saving images to shared storage. When it is missing it is requested,
 * and the caller does nothing this time; the user taps again once it is granted.
 */
public class PermissionHelper {
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean checkStoragePermission(Context context) {
        // From Android 11 an app writes its own images to shared storage without this permission,
        // which is no longer granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, STORAGE, 1);
        }
        return false;
    }
}
