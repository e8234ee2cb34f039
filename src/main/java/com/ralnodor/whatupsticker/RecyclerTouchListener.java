package com.ralnodor.whatupsticker;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private final WStickerPackList list;

    RecyclerTouchListener(WStickerPackList list) {
        this.list = list;
        gestureDetector = new GestureDetector(list.getApplicationContext(), new TapGestureListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && gestureDetector.onTouchEvent(e)) {
            int itemPosition = rv.getChildAdapterPosition(childView);
            Intent intent = new Intent(list, WStickerList.class);
            intent.putExtra("stickerPackId", list.packList.get(itemPosition).getId());
            list.startActivity(intent);
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
