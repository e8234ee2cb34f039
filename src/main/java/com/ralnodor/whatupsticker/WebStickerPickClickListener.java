/*
 * Handles the pick button for a downloaded web image. With a network, it hands back the saved file
 * path: as a result to the calling screen when searchType is web, or as an extra to a new Home
 * screen otherwise. Without a network it shows a toast.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralnodor.whatupsticker.helpers.AppConstants;

class WebStickerPickClickListener implements View.OnClickListener {
    final WebStickerBrowseActivity.DownloadImageTask owner;

    WebStickerPickClickListener(WebStickerBrowseActivity.DownloadImageTask downloadImageTask) {
        this.owner = downloadImageTask;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.activity.isNetworkAvailable()) {
            // For web searches the path goes back under MESSAGE with result code 15, and this
            // screen finishes.
            if (this.owner.activity.searchType.equals("web")) {
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", AppConstants.imageDownloadPath + "/" + this.owner.fileName);
                this.owner.activity.setResult(15, intent);
                this.owner.activity.finish();
                return;
            }
            // Other search types open Home with the path in directaddimage and the main action,
            // and this screen stays on the back stack.
            Intent homeIntent = new Intent(this.owner.activity, Home.class);
            homeIntent.putExtra("directaddimage", AppConstants.imageDownloadPath + "/" + this.owner.fileName);
            homeIntent.setAction("android.intent.action.MAIN");
            this.owner.activity.startActivity(homeIntent);
            return;
        }
        Toast.makeText(this.owner.activity, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
