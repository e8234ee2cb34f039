package com.ralnodor.whatupsticker;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WStickerPackList list;

    ReloadClickListener(WStickerPackList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.showAddPackDialog();
    }
}
