/*
 * Removes the Home canvas background and deselects every entry in the background list.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeBackgroundResetClickListener implements View.OnClickListener {
    final Home.BackgroundAdapter holder;

    HomeBackgroundResetClickListener(Home.BackgroundAdapter backgroundAdapter) {
        holder = backgroundAdapter;
    }

    @Override
    public void onClick(View v) {
        holder.activity.canvasLayout.setBackgroundResource(0);
        // -1 matches no adapter position, so the redraw highlights nothing.
        holder.selectedPosition = -1;
        holder.notifyDataSetChanged();
    }
}
