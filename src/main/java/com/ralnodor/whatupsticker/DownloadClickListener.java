package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    private final StartActivity activity;

    DownloadClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PickFromMySticker.class);
        intent.putExtra("type", "download");
        activity.startActivity(intent);
    }
}
