/*
 * Handles one page of user search results from a Volley string request. It clears the activity's
 * loading flag, drops the last list entry, appends parsed stickers on "success", and stores the
 * total and page size that UserSearchScrollListener uses to decide whether another page exists.
 * The loader is hidden on every path, and the no-records view follows whether the list ends up
 * empty.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

class UserSearchResponseListener implements Response.Listener<String> {
    final UserSerachResultActivity activity;

    UserSearchResponseListener(UserSerachResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {

        try {
            // Cleared first, so the scroll listener may ask for another page even when parsing
            // below fails.
            activity.isLoading = false;
            JSONObject mainObject = new JSONObject(response);
            String status = mainObject.getString("status");
            String message = mainObject.getString("message");

            // Drop the trailing loading placeholder
            if (activity.stickers.size() > 0) {
                // Whatever entry is last is removed, so this relies on the placeholder being the
                // final element when the response arrives.
                activity.stickers.remove(activity.stickers.size() - 1);
            }

            if (status.equals("success")) {
                activity.stickers.addAll(StickerJsonParser.parseStickers(response));
                activity.loaderLayout.setVisibility(View.GONE);
                if (activity.stickers.isEmpty()) {
                    activity.noRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noRecordLayout.setVisibility(View.GONE);
                }
                // Both counts arrive as strings and are parsed here; they feed the more-pages
                // check in UserSearchScrollListener.onLoadMore.
                activity.totalCount = Integer.parseInt(mainObject.getString("sticker_total_count"));
                activity.pageSize = Integer.parseInt(mainObject.getString("rec_limit"));
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.loaderLayout.setVisibility(View.GONE);
                if (activity.stickers.isEmpty()) {
                    activity.noRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.noRecordLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activity.loaderLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
