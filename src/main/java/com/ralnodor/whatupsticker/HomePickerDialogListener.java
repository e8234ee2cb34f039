/*
 * Handles the choice made in Home's image-source dialog by matching the selected label text.
 * "Choose from All Stickers" opens PickFromMySticker with request code 6. "Web Search" opens
 * WebStickerBrowseActivity with code 15. "Choose from Gallery" opens the system image picker with
 * code 0 once the storage permissions are held. Whatever was chosen, Home's controls are hidden
 * afterwards.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class HomePickerDialogListener implements DialogInterface.OnClickListener {
    final Home home;
    final CharSequence[] options;

    HomePickerDialogListener(Home home, CharSequence[] options) {
        this.home = home;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Matching is by label text, so a label not listed here only hides the controls.
        if (this.options[which].equals("Choose from All Stickers")) {
            intent = new Intent(this.home, PickFromMySticker.class);
            intent.putExtra("type", "home");
            this.home.startActivityForResult(intent, 6);
        } else if (this.options[which].equals("Choose from Gallery")) {
            // Write permission is asked for first (code 3), then read (code 4). Each tap makes at
            // most one request, so this path opens the picker only when both are already granted.
            if (ContextCompat.checkSelfPermission(this.home, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.home, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 3);
            } else if (ContextCompat.checkSelfPermission(this.home, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this.home, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4);
            } else {
                this.home.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
            }
        } else if (this.options[which].equals("Web Search")) {
            intent = new Intent(this.home, WebStickerBrowseActivity.class);
            intent.putExtra("type", "web");
            this.home.startActivityForResult(intent, 15);
        }
        this.home.hideAllControls();
    }
}
