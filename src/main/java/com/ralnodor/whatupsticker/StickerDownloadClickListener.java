/*
 * Saves one sticker as a PNG in the public Pictures/Sticker Maker folder and tells the media
 * scanner about it so the gallery lists it. The file comes from the adapter's list at the position
 * captured when the row was bound. Nothing happens without storage permission, and any failure
 * along the way is only logged, with no toast.
 */
package com.ralnodor.whatupsticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.ralnodor.whatupsticker.support.MediaScanCallback;
import com.ralnodor.whatupsticker.support.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;

class StickerDownloadClickListener implements View.OnClickListener {
    final int position;
    final AllStickersListActivity.StickerItemAdapter adapter;

    StickerDownloadClickListener(AllStickersListActivity.StickerItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.image_click);
        v.startAnimation(anim);
        // Without storage permission the click does nothing beyond the animation.
        if (PermissionHelper.checkStoragePermission(adapter.context)) {
            try {

                File file = (File) adapter.items.get(position);
                Bitmap bmp = BitmapFactory.decodeFile(file.toString());
                String fileName = file.getName();
                // The last extension is cut off and ".png" added below, so "cat.webp" becomes
                // "cat.png"; a name with no dot makes substring throw, which the outer catch logs.
                fileName = fileName.substring(0, fileName.lastIndexOf("."));

                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Sticker Maker/";
                File projDir = new File(dirPath);
                if (!projDir.exists())
                    projDir.mkdirs();

                // A file of the same name already in the folder is overwritten.
                File destFile = new File(dirPath, fileName + ".png");

                try (FileOutputStream fos = new FileOutputStream(destFile)) {
                    // The decoded bitmap is null if the file can't be decoded; compress then
                    // throws and the outer catch handles it.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                if (destFile.exists()) {
                    // The scan callback gets the path and the connection, so it can scan this file
                    // once the connection is up.
                    MediaScanCallback client = new MediaScanCallback(destFile.toString());
                    android.media.MediaScannerConnection scanner = new android.media.MediaScannerConnection(adapter.context, client);
                    client.setConnection(scanner);
                    scanner.connect();
                }

                Toast.makeText(adapter.context, "Image Download, You can view into gallery.", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
}
