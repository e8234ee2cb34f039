package com.ralnodor.whatupsticker.support;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import common.QuoteCategory;
import common.SearchTagItem;
import common.StickerPackInfo;
import common.ImageInfo;

/**
 * Reads the item lists out of a whole server response body (the callers read the envelope:
 * status, message and the paging counts). The lists are:
 * "stickers": [{"id", "name", "image"}] (image: path under the server's stickerv2/ folder),
 * "categories": [{"category_id", "category_name"}], "quotes": [{"id", "text"}],
 * "tags": [{"id", "name"}], "images": [{"name", "url"}].
 * A missing list or field throws JSONException, which every caller catches as a parse error.
 */
public class StickerJsonParser {

    public static List<StickerPackInfo> parseStickers(String response) throws JSONException {
        List<StickerPackInfo> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).getJSONArray("stickers");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new StickerPackInfo(item.getString("id"), item.getString("name"), item.getString("image")));
        }
        return list;
    }

    public static List<QuoteCategory> parseCategories(String response) throws JSONException {
        List<QuoteCategory> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).getJSONArray("categories");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new QuoteCategory(item.getString("category_id"), item.getString("category_name")));
        }
        return list;
    }

    /**
     * The quote texts of one page. page and limit are the envelope's values; the server already
     * sent only that page, so they are not needed to pick the items.
     */
    public static List<String> parseQuotes(String response, int page, int limit) throws JSONException {
        List<String> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).getJSONArray("quotes");
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i).getString("text"));
        }
        return list;
    }

    /** The tag names of the home sticker list (and of the "tag" answer), one SearchTagItem each. */
    public static List<SearchTagItem> parseTags(String response) throws JSONException {
        List<SearchTagItem> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).getJSONArray("tags");
        for (int i = 0; i < array.length(); i++) {
            list.add(new SearchTagItem(array.getJSONObject(i).getString("id"), array.getJSONObject(i).getString("name")));
        }
        return list;
    }

    /** The images of one tag: a file name ending ".png" and its absolute download URL. */
    public static List<ImageInfo> parseImages(String response) throws JSONException {
        List<ImageInfo> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).getJSONArray("images");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new ImageInfo(item.getString("name"), item.getString("url")));
        }
        return list;
    }
}
