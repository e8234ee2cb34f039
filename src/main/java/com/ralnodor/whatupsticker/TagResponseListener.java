package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class TagResponseListener implements Response.Listener<String> {
    final TagandDownloadActivity activity;

    TagResponseListener(TagandDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the drawer's tag cloud; a failure keeps it empty and toasts the server's message.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String message = object.getString("message");
            this.activity.loadingView.setVisibility(View.GONE);
            if (status.equals("success")) {
                this.activity.tagList.clear();
                this.activity.tagList.addAll(StickerJsonParser.parseTags(response));
                this.activity.tagLayout.setAdapter(this.activity.new TagCloudAdapter());
            } else {
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
