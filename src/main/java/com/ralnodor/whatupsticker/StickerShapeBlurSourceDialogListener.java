/*
 * Handles the image-source dialog of the shape-blur editor by comparing the chosen label's text.
 * It records the choice in lastPath and, only when storage permission is already granted, opens
 * the camera, the gallery picker or the web sticker browser.
 */
package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.content.Intent;

import com.ralnodor.whatupsticker.support.PermissionHelper;

class StickerShapeBlurSourceDialogListener implements DialogInterface.OnClickListener {
    private final StickerShapeBlurActivity activity;
    private final CharSequence[] options;

    StickerShapeBlurSourceDialogListener(StickerShapeBlurActivity activity, CharSequence[] charSequenceArr) {
        this.activity = activity;
        this.options = charSequenceArr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean hasPermission = PermissionHelper.checkStoragePermission(activity);
        // Choices are matched by their exact text, so a renamed dialog item stops acting, and any
        // other label does nothing. lastPath is recorded even without permission.
        if (options[which].equals("Take Photo")) {
            activity.lastPath = "Take Photo";
            if (hasPermission) {
                activity.openCamera();
            }
        } else if (options[which].equals("Choose from Gallery")) {
            activity.lastPath = "Choose from Gallery";
            if (hasPermission) {
                activity.pickFromGallery();
            }
        } else if (options[which].equals("Web Search")) {
            activity.launchType = "start";
            activity.lastPath = "Web Search";
            if (hasPermission) {
                Intent intent = new Intent(activity, WebStickerBrowseActivity.class);
                intent.putExtra("type", "web");
                // The browser's result returns to the activity's onActivityResult under request
                // code 15.
                activity.startActivityForResult(intent, 15);
            }
        }
    }
}
