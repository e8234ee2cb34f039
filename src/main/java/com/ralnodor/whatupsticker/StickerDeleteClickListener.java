/*
 * Confirms a sticker deletion before acting on it. A click plays the tap animation and opens a
 * yes/no dialog; only "yes" goes on, to StickerDeleteConfirmListener, which is handed this
 * listener and with it the adapter and row position. "No" has no listener and only closes the
 * dialog.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

class StickerDeleteClickListener implements View.OnClickListener {
    final int position;
    final AllStickersListActivity.StickerItemAdapter adapter;

    StickerDeleteClickListener(AllStickersListActivity.StickerItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(adapter.context, R.anim.image_click);
        v.startAnimation(anim);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Confirm Delete...");
        builder.setMessage("Are you sure you want to delete this sticker?");
        builder.setPositiveButton(android.R.string.yes, new StickerDeleteConfirmListener(this));

        builder.setNegativeButton(android.R.string.no, null);
        builder.show();
    }
}
