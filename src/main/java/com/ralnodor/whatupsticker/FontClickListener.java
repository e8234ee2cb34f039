/*
 * Built per font item with its adapter position. A click loads the font resource at
 * fontIds[position], applies it through Home, stores selectedPosition and refreshes all items so
 * the highlight moves.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

/**
 * Font strip item: applies the font to the selected text view and highlights the item.
 */
class FontClickListener implements View.OnClickListener {
    final Home.FontAdapter holder;
    final int position;

    FontClickListener(Home.FontAdapter fontAdapter, int i) {
        holder = fontAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        holder.activity.applyFontToSelected(ResourcesCompat.getFont(holder.context, holder.fontIds.get(position)));
        holder.selectedPosition = position;
        holder.notifyDataSetChanged();
    }
}
