package com.ralnodor.whatupsticker;

import android.view.View;
import android.widget.Toast;

import com.ralnodor.whatupsticker.support.StickerJsonParser;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<String> {
    final TextStatusCategory category;

    CategoryResponseListener(TextStatusCategory category) {
        this.category = category;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String errStatus = jsonResponse.getString("status");
            String errMessage = jsonResponse.getString("message");
            if (errStatus.equals("success")) {
                category.swipeRefresh.setRefreshing(false);
                category.categories.clear();
                category.categories.addAll(StickerJsonParser.parseCategories(response));
                category.loaderLayout.setVisibility(View.GONE);
            } else {
                category.swipeRefresh.setRefreshing(false);
                category.loaderLayout.setVisibility(View.GONE);
                Toast.makeText(category, "" + errMessage, Toast.LENGTH_SHORT).show();
            }
            category.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            category.loaderLayout.setVisibility(View.GONE);
            Toast.makeText(category, "Parse Error", Toast.LENGTH_SHORT).show();
        }
    }
}
