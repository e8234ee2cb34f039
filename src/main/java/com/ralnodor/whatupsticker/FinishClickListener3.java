package com.ralnodor.whatupsticker;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
    final WStickerPackList list;

    FinishClickListener3(WStickerPackList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.finish();
    }
}
