/*
 * Clears the current selection on Home, then passes the imagesarray entry at the clicked position
 * to addEmojiSticker.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeCategoryClickListener implements View.OnClickListener {
    final Home.EmojiAdapter holder;
    final int position;

    HomeCategoryClickListener(Home.EmojiAdapter emojiAdapter, int i) {
        holder = emojiAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        holder.activity.clearSelection();
        holder.activity.addEmojiSticker(holder.imagesarray.get(position));
    }
}
