/*
 * Click handler that hands every click to the WStickerPackList it was built with, which then shows
 * its add-pack dialog.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class AddPackClickListener implements View.OnClickListener {
    final WStickerPackList list;

    AddPackClickListener(WStickerPackList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.showAddPackDialog();
    }
}
