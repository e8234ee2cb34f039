/*
 * Shares one sticker through the system chooser after copying it to a fixed PNG file in the public
 * Pictures/Sticker Maker folder. The source file is taken from the adapter's list at the position
 * captured at bind time. Each share reuses the same target name, so only the latest shared sticker
 * stays on disk. Without storage permission nothing happens, and failures in either try block are
 * only logged.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralnodor.whatupsticker.support.MediaScanCallback;
import com.ralnodor.whatupsticker.support.PermissionHelper;

import java.io.File;
import java.io.FileOutputStream;

class StickerShareClickListener implements View.OnClickListener {
    final int position;
    final AllStickersListActivity.StickerItemAdapter adapter;

    StickerShareClickListener(AllStickersListActivity.StickerItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (PermissionHelper.checkStoragePermission(adapter.context)) {
            try {
                File file = (File) adapter.items.get(position);
                Bitmap bmp = BitmapFactory.decodeFile(file.toString());
                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Sticker Maker/";
                File projDir = new File(dirPath);
                if (!projDir.exists())
                    projDir.mkdirs();
                // One fixed name for every share; any earlier copy is deleted before this one is
                // written.
                File destFile = new File(dirPath, "sticker_maker.png");
                if (destFile.exists()) destFile.delete();

                try {
                    try (FileOutputStream fos = new FileOutputStream(destFile)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                    // The media scan is started so the copied file also appears in the gallery.
                    if (destFile.exists()) {
                        MediaScanCallback client = new MediaScanCallback(destFile.toString());
                        android.media.MediaScannerConnection scanner = new android.media.MediaScannerConnection(adapter.context, client);
                        client.setConnection(scanner);
                        scanner.connect();
                    }
                    // The tap animation plays only once the file has been written without error.
                    Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.image_click);
                    v.startAnimation(anim);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // A plain file URI is passed; on API 24 and later this relies on
                    // AllStickersListActivity.onCreate turning off the file URI exposure check.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(destFile));
                    intent.setType("image/*");
                    adapter.context.startActivity(Intent.createChooser(intent, "Share image via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }
}
