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
    final AllStickersListActivity.StickerItemAdapter holder;
    private final int position;

    AllStickersPickupClickListener(AllStickersListActivity.StickerItemAdapter stickerAdapter, int i) {
        this.holder = stickerAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // Copies only when the pickup mode is "PICKUP" and pickupPackId is non-zero; otherwise it
        // shows an error and closes.
        if (AppConstants.pickupMode.equals("PICKUP") && AppConstants.pickupPackId != 0) {
            try {
                String path = holder.items.get(position).toString();
                // The copy gets a generated name with a .webp extension under appDataPath.
                String name = ConnectivityUtil.generateFileName() + ".webp";
                boolean copied = AdGate.copyFile(new File(path), new File(AppConstants.appDataPath, name));
                if (copied) {
                    StickerItem stickerItem = new StickerItem();
                    stickerItem.setFileName(name);
                    stickerItem.setName("Sticker Maker");
                    stickerItem.setStatus(2);
                    // pickupPackId serves as both the sticker's pack id and the store key.
                    stickerItem.setPackId(AppConstants.pickupPackId);
                    holder.activity.dbHelper.insertSticker(AppConstants.pickupPackId, stickerItem);
                    // As after a pickup save in AddToWAppActivity, the flag makes the pack editor
                    // end the pickup when it resumes.
                    AppConstants.pickupSaved = true;

                    // The screen closes after success or a failed copy, but stays open, with the
                    // same message, after an IOException.
                    holder.activity.finish();
                } else {
                    Toast.makeText(holder.context, "Error to file selection.", Toast.LENGTH_SHORT).show();
                    holder.activity.finish();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(holder.context, "Error to file selection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(holder.context, "Error to file selection.", Toast.LENGTH_SHORT).show();
            holder.activity.finish();
        }
    }
}
