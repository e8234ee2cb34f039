/*
 * Click listener that makes a view act like the back key in WebStickerBrowseActivity by calling
 * its onBackPressed.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebStickerBrowseActivity activity;

    BackClickListener(WebStickerBrowseActivity webStickerBrowseActivity) {
        this.activity = webStickerBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
