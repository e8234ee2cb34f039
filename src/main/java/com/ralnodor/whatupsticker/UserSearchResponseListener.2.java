package com.ralnodor.whatupsticker;

import android.widget.Toast;

import o.ti;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class UserSearchResponseListener implements ti.b<String> {
    final UserSearchStickerActivity activity;

    UserSearchResponseListener(UserSearchStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing "message" key throws even though the value is unused, so that case ends as a parse
     * error.
     */
    @Override
    public void a(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            object.getString("message");
            // Success replaces the whole list. Failure keeps the previous results, and the empty
            // view follows whatever list remains.
            if (status.equals("success")) {
                this.activity.stickers.clear();
                this.activity.stickers.addAll(StickerJsonParser.parseStickers(response));
                this.activity.loaderLayout.setVisibility(8);
                if (this.activity.stickers.isEmpty()) {
                    this.activity.emptyLayout.setVisibility(0);
                } else {
                    this.activity.emptyLayout.setVisibility(8);
                }
            } else {
                this.activity.loaderLayout.setVisibility(8);
                if (this.activity.stickers.isEmpty()) {
                    this.activity.emptyLayout.setVisibility(0);
                } else {
                    this.activity.emptyLayout.setVisibility(8);
                }
            }
            this.activity.adapter.c();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loaderLayout.setVisibility(8);
            Toast.makeText(this.activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
