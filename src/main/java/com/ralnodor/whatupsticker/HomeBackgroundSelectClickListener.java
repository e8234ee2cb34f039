/*
 * Applies the colour string held by this listener through Home.setSelectedColour, then highlights
 * the clicked position in the colour list.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeBackgroundSelectClickListener implements View.OnClickListener {
    private final Home.ColorAdapter holder;
    private final String category;
    private final int position;

    /**
     * Takes the adapter, the colour string to apply and the adapter position to highlight when
     * clicked.
     */
    HomeBackgroundSelectClickListener(Home.ColorAdapter colorAdapter, String str, int i) {
        this.holder = colorAdapter;
        this.category = str;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Applies the colour first, then stores the position so notifyDataSetChanged() highlights
        // that entry.
        holder.activity.setSelectedColour(category);
        holder.selectedPosition = position;
        holder.notifyDataSetChanged();
    }
}
