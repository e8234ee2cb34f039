/*
 * Applies the reply to the home sticker request. The JSON must carry status and message strings. A
 * success status replaces the activity's stickers and tags with StickerJsonParser's results, and
 * both adapters are told afterwards. Every path hides the loader. A JSONException only shows a
 * toast, without updating the empty view or the grid.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class UserSearchStickerResponseListener implements Response.Listener<String> {
    final UserSearchStickerActivity activity;

    UserSearchStickerResponseListener(UserSearchStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing "message" key throws even though the value is unused, so that case ends as a parse
     * error.
     */
    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // Any status other than exactly "success" (case-sensitive) takes the failure branch.
            String status = object.getString("status");
            object.getString("message");
            // Success replaces the whole list. Failure keeps the previous results, and the empty
            // view follows whatever list remains.
            if (status.equals("success")) {
                this.activity.stickers.clear();
                // Both parsers read the whole reply string again rather than the object built
                // above.
                this.activity.stickers.addAll(StickerJsonParser.parseStickers(response));
                this.activity.tags.clear();
                this.activity.tags.addAll(StickerJsonParser.parseTags(response));
                this.activity.tagAdapter.notifyDataSetChanged();
                this.activity.loaderLayout.setVisibility(View.GONE);
                if (this.activity.stickers.isEmpty()) {
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.emptyLayout.setVisibility(View.GONE);
                }
            } else {
                this.activity.loaderLayout.setVisibility(View.GONE);
                if (this.activity.stickers.isEmpty()) {
                    this.activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.activity.emptyLayout.setVisibility(View.GONE);
                }
            }
            // Runs for success and failure alike. On failure it only redraws the unchanged list.
            this.activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loaderLayout.setVisibility(View.GONE);
            Toast.makeText(this.activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
