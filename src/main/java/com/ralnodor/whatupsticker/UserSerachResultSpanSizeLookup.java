/*
 * Gives the results grid the number of spans for each entry: a null entry in stickers takes two
 * spans and any other entry takes one.
 */
package com.ralnodor.whatupsticker;

import androidx.recyclerview.widget.GridLayoutManager;

class UserSerachResultSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final UserSerachResultActivity activity;

    UserSerachResultSpanSizeLookup(UserSerachResultActivity userSerachResultActivity) {
        activity = userSerachResultActivity;
    }

    @Override
    public int getSpanSize(int i) {
        return activity.stickers.get(i) != null ? 1 : 2;
    }
}
