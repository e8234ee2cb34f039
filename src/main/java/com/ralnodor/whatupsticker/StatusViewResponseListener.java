/*
 * Applies one page of the quotes response to the status view. The JSON must carry status and
 * message. On success the paging totals are copied to the activity and the parsed quotes are
 * appended to items; otherwise the message is shown in a toast. The list is refreshed in both
 * cases.
 */
package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class StatusViewResponseListener implements Response.Listener<String> {
    final StatusViewActivity activity;

    StatusViewResponseListener(StatusViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Cleared before parsing, so a parse failure still lets paging request again.
        this.activity.isLoading = false;
        try {
            // A missing status or message key throws JSONException before the list is touched, so
            // the placeholder stays and a parse error toast appears.
            JSONObject object = new JSONObject(response);
            String status = object.getString("status");
            String msg = object.getString("message");
            // drop the trailing loading placeholder
            if (this.activity.items.size() > 0) {
                this.activity.items.remove(this.activity.items.size() - 1);
            }
            if (status.equals("success")) {
                this.activity.swipeRefresh.setRefreshing(false);
                this.activity.loaderLayout.setVisibility(View.GONE);
                // These three fields drive the paging check. For example, total_rec 50 with limit
                // 20 allows pages up to 3.
                this.activity.totalRecords = Integer.parseInt(object.getString("total_rec"));
                this.activity.currentPage = Integer.parseInt(object.getString("page"));
                this.activity.limit = Integer.parseInt(object.getString("limit"));
                this.activity.items.addAll(StickerJsonParser.parseQuotes(response, this.activity.currentPage, this.activity.limit));
            } else {
                this.activity.loaderLayout.setVisibility(View.GONE);
                Toast.makeText(this.activity, "" + msg, Toast.LENGTH_SHORT).show();
            }
            // Runs on both status branches, so the removed placeholder also disappears from the
            // view after a failure message.
            this.activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.loaderLayout.setVisibility(View.GONE);
            Toast.makeText(this.activity, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
