/*
 * Returning true from onDoubleTap marks a double tap as handled. Every other gesture keeps the
 * default handling of SimpleOnGestureListener.
 */
package com.ralnodor.whatupsticker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener of DragListener. A double tap on a text view is taken and changes nothing;
 * the drag itself is handled by DragListener.
 */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final DragListener owner;

    DoubleTapListener(DragListener dragListener) {
        this.owner = dragListener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }
}
