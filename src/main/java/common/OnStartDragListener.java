package common;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by a list row to start dragging it, e.g. from the row's drag handle.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
