/*
 * Opens the search results screen for the tag of the clicked item, passing it in the "searchtag"
 * extra.
 */
package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.View;

import common.SearchTagItem;

class UserSearchTagClickListener implements View.OnClickListener {
    private final UserSearchStickerActivity.TagAdapter host;
    private final SearchTagItem item;

    UserSearchTagClickListener(UserSearchStickerActivity.TagAdapter tagAdapter, SearchTagItem item) {
        host = tagAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.activity, UserSerachResultActivity.class);
        // Appending an empty string turns the tag into a String whatever its type, and a null tag
        // becomes "null".
        intent.putExtra("searchtag", item.getTag() + "");
        host.activity.startActivity(intent);
    }
}
