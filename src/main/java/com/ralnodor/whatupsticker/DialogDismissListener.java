package com.ralnodor.whatupsticker;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final WStickerPackList list;
    DialogDismissListener(WStickerPackList list) {
        this.list = list;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
