package com.ralnodor.whatupsticker;

import android.content.DialogInterface;
import android.widget.EditText;

import common.StickerPack;

class NewPackDialogListener implements DialogInterface.OnClickListener {
    final WStickerPackList list;
    final EditText text;

    NewPackDialogListener(WStickerPackList list, EditText text) {
        this.list = list;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = (text.getText().toString().length() == 0) ? "My Stickers" :
                text.getText().toString();
        StickerPack newPack = new StickerPack();
        newPack.setName(name);
        if (list.stickerPackStore != null) {
            list.stickerPackStore.insertStickerPack(newPack);
        }
        list.refreshPackList();
    }
}
