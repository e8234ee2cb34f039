/*
 * Maps each start menu item to the screen it opens from StartActivity, based on the action number
 * the item was built with. Actions 0 to 7 each lead to one activity. Action 0 sets ACTION_MAIN on
 * its intent, action 2 passes a type and an empty path, and action 5 may be refused with a toast.
 * Any other number makes the click do nothing.
 */
package com.ralnodor.whatupsticker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class StartMenuClickListener implements View.OnClickListener {
    /**
     * Action number picked by the adapter; values 0 to 7 open a screen.
     */
    final int action;
    final StartActivity.StickerMenuAdapter owner;

    StartMenuClickListener(StartActivity.StickerMenuAdapter stickerMenuAdapter, int i) {
        this.owner = stickerMenuAdapter;
        this.action = i;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int i = this.action;
        // Action 0, and action 2 with its extras, both reach the shared startActivity call at the
        // end of the method.
        if (i != 0) {
            Activity activity;
            Intent menuIntent;
            // Action 1 opens the image sticker screen and returns at once.
            if (i == 1) {
                activity = this.owner.activity;
                menuIntent = new Intent(activity, ImageStickerActivity.class);
                activity.startActivity(menuIntent);
                return;
            } else if (i != 2) {
                // Actions 3 to 7 only pick the target here; the common startActivity after the
                // chain launches it.
                if (i == 3) {
                    activity = this.owner.activity;
                    menuIntent = new Intent(activity, TextStickerActivity.class);
                } else if (i == 4) {
                    activity = this.owner.activity;
                    menuIntent = new Intent(activity, WebStickerBrowseActivity.class);
                } else if (i == 5) {
                    // Opens only when AppConstants.modeStatus is "yes" and network is available.
                    // Otherwise a toast says the feature is disabled.
                    if (!AppConstants.modeStatus.equals("yes") || !this.owner.activity.isNetworkAvailable()) {
                        Toast.makeText(this.owner.context, "This feature is currently disabled.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    activity = this.owner.activity;
                    menuIntent = new Intent(activity, UserSearchStickerActivity.class);
                } else if (i == 6) {
                    activity = this.owner.activity;
                    menuIntent = new Intent(activity, WStickerPackList.class);
                } else if (i == 7) {
                    activity = this.owner.activity;
                    menuIntent = new Intent(activity, StylishTextActivity.class);
                } else {
                    // A number below 0 or above 7 returns without opening any screen.
                    return;
                }
                activity.startActivity(menuIntent);
                return;
            } else {
                // Action 2 starts StickerShapeBlurActivity with type start and an empty path.
                intent = new Intent(this.owner.activity, StickerShapeBlurActivity.class);
                intent.putExtra("type", "start");
                intent.putExtra("path", "");
            }
        } else {
            // Action 0 opens Home with ACTION_MAIN as the intent's action.
            intent = new Intent(this.owner.activity, Home.class);
            intent.setAction(Intent.ACTION_MAIN);
        }
        this.owner.activity.startActivity(intent);
    }
}
