/*
 * Applies the background image at this listener's index to the Home canvas and marks that index as
 * selected in the adapter. It then switches the editing panels so that only the background list
 * and the remove button are shown.
 */
package com.ralnodor.whatupsticker;

import android.view.View;

class HomeBackgroundOptionClickListener implements View.OnClickListener {
    private final Home.BackgroundAdapter holder;
    private final int index;

    HomeBackgroundOptionClickListener(Home.BackgroundAdapter backgroundAdapter, int i) {
        this.holder = backgroundAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        // The index is stored before notifyDataSetChanged() so the redraw highlights the chosen
        // entry.
        holder.selectedPosition = index;
        // backgroundImages holds drawable resource ids, which setBackgroundResource draws directly
        // behind the canvas layout.
        holder.activity.canvasLayout.setBackgroundResource(holder.backgroundImages.get(index));
        holder.notifyDataSetChanged();
        // All other editing panels and the add-more button are hidden, so the background list is
        // the only panel left open.
        holder.activity.fontRecycler.setVisibility(View.GONE);
        holder.activity.colorRecycler.setVisibility(View.GONE);
        holder.activity.fontRecycler.setVisibility(View.GONE);
        holder.activity.textControlLayout.setVisibility(View.GONE);
        holder.activity.backgroundRecycler.setVisibility(View.VISIBLE);
        holder.activity.emojiRecycler.setVisibility(View.GONE);
        holder.activity.removeButton.setVisibility(View.VISIBLE);
        holder.activity.addMoreButton.setVisibility(View.GONE);
        holder.activity.imageControlLayout.setVisibility(View.GONE);
    }
}
