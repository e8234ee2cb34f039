package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class TagStickerResponseListener implements Response.Listener<String> {
    final TagandDownloadActivity activity;

    TagStickerResponseListener(TagandDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the loading footer, then appends the page and keeps the counts that drive paging.
     */
    @Override
    public void onResponse(String response) {
        this.activity.isLoading = false;
        try {
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String message = object.getString("message");
            int last = this.activity.stickerList.size() - 1;
            if (last >= 0 && this.activity.stickerList.get(last) == null) {
                this.activity.stickerList.remove(last);
            }
            this.activity.loadingView.setVisibility(View.GONE);
            if (status.equals("success")) {
                this.activity.totalCount = Integer.parseInt(object.getString("total_rec"));
                this.activity.pageSize = Integer.parseInt(object.getString("limit"));
                this.activity.stickerList.addAll(StickerJsonParser.parseImages(response));
            } else {
                Toast.makeText(this.activity, "" + message, Toast.LENGTH_SHORT).show();
            }
            this.activity.emptyView.setVisibility(this.activity.stickerList.isEmpty() ? View.VISIBLE : View.GONE);
            this.activity.stickerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loadingView.setVisibility(View.GONE);
            Toast.makeText(this.activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
