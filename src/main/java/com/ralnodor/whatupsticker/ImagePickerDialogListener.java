/*
 * Handles a click on the image source dialog of ImageStickerActivity and starts the matching flow.
 * The choice is matched by its label text, so the labels in the array passed in must equal the
 * strings compared here exactly; an item that matches none of them does nothing. Results come back
 * through the activity's onActivityResult under request codes 1888, 0 and 15.
 */
package com.ralnodor.whatupsticker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    final ImageStickerActivity activity;
    final CharSequence[] items;

    ImagePickerDialogListener(ImageStickerActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {

        // The item index selects a label from the stored array, so the array must be the same one
        // the dialog was built from.
        if (items[item].equals("Take Photo")) {
            Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // If no camera app can handle the capture intent, the exception is swallowed and
                // nothing else happens.
                activity.startActivityForResult(callCameraIntent, 1888);
            } catch (ActivityNotFoundException ae) {
            }
        } else if (items[item].equals("Choose from Gallery")) {

            // Write access is checked before read access, and one click asks for at most one of
            // them under codes 3 and 4; the gallery opens only on a click when both are already
            // granted.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
            } else {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pickIntent, 0);
            }
        } else if (items[item].equals("Web Search")) {
            Intent searchIntent = new Intent(activity, WebStickerBrowseActivity.class);
            // The "type" extra is set to "web" for WebStickerBrowseActivity.
            searchIntent.putExtra("type", "web");
            activity.startActivityForResult(searchIntent, 15);
        }
    }
}
