package com.ralnodor.whatupsticker;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.ralnodor.whatupsticker.helpers.AppConstants;

/**
 * Request for one page of a tag's images, in the order the filter names.
 */
class TagStickerRequest extends StringRequest {
    final TagandDownloadActivity activity;
    final String tagId;
    final int page;
    final String filter;

    TagStickerRequest(TagandDownloadActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String tagId, int page, String filter) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.tagId = tagId;
        this.page = page;
        this.filter = filter;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("req", "sticker_list_by_tag");
        params.put("tag_id", this.tagId);
        params.put("page", String.valueOf(this.page));
        params.put("ord", this.filter);
        params.put("lng", AppConstants.secretKey);
        return params;
    }
}
