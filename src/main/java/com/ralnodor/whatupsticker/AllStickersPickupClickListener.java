package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import common.AdGate;
import common.StickerItem;

import com.ralnodor.whatupsticker.helpers.AppConstants;
import com.ralnodor.whatupsticker.support.ConnectivityUtil;

class AllStickersPickupClickListener implements View.OnClickListener {
    final AllStickersListActivity.StickerAdapter holder;
    private final int position;

    AllStickersPickupClickListener(AllStickersListActivity.StickerAdapter stickerAdapter, int i) {
        this.holder = stickerAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Copies only when the current pack is "PICKUP" and pendingCount is non-zero; otherwise it
        // shows an error and closes.
        if (AppConstants.currentPackName.equals("PICKUP") && AppConstants.pendingCount != 0) {
            try {
                String string = holder.items.get(position).toString();
                // The copy gets a generated name with a .webp extension under appDataPath.
                String name = ConnectivityUtil.generateName() + ".webp";
                boolean copyFile = AdGate.copyFile(new File(string), new File(AppConstants.appDataPath, name));
                if (copyFile) {
                    StickerItem stickerItem = new StickerItem();
                    stickerItem.setFileName(name);
                    stickerItem.setCreator("Sticker Maker");
                    stickerItem.setType(2);
                    // pendingCount serves as both the sticker's pack id and the store key.
                    stickerItem.setPackId(AppConstants.pendingCount);
                    holder.activity.stickerStore.addSticker(AppConstants.pendingCount, stickerItem);
                    // The screen closes after success or a failed copy, but stays open after an
                    // IOException.
                    holder.activity.finish();
                } else {
                    Toast.makeText(holder.context, "Error to file selection.", Toast.LENGTH_SHORT).show();
                    holder.activity.finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(holder.context, "Error to file selection.", Toast.LENGTH_SHORT).show();
            holder.activity.finish();
        }
    }
}
