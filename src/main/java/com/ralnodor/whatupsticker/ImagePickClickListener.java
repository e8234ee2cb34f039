package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class ImagePickClickListener implements View.OnClickListener {
    private final TagandDownloadActivity.ItemAdapter holder;
    private final int position;

    ImagePickClickListener(TagandDownloadActivity.ItemAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("imgname", holder.items.get(position).getName().replace(".png", ""));
        holder.activity.setResult(3, returnIntent);
        holder.activity.finish();
    }
}
