/*
 * Closes the WStickerPackList screen by calling finish on the activity it was given whenever the
 * bound view is clicked.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class PackListFinishClickListener implements View.OnClickListener {
    final WStickerPackList list;

    PackListFinishClickListener(WStickerPackList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.finish();
    }
}
