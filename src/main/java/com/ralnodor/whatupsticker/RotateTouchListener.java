/*
 * Lets the user rotate a ClipartTextView by dragging. On touch-down it records the view's current
 * rotation, its centre in parent coordinates and the finger's offset from that centre. On each
 * move it adds the angle between that first offset and the current one. All of this state lives in
 * fields of the rotated view itself, so a down event must come before moves to set them, and a
 * frozen view swallows every touch unchanged.
 */
package com.ralnodor.whatupsticker;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class RotateTouchListener implements View.OnTouchListener {
    final ClipartTextView rotatableView;

    RotateTouchListener(ClipartTextView rotatableView) {
        this.rotatableView = rotatableView;
    }

    // Rotates the view around its centre by the angle swept while dragging
    @Override
    @SuppressLint("NewApi")
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true still consumes the event, so a frozen view neither rotates nor passes the
        // touch on.
        if (this.rotatableView.frozen) {
            return true;
        }
        this.rotatableView.layoutParams = (RelativeLayout.LayoutParams) this.rotatableView.self.getLayoutParams();
        this.rotatableView.parentLayout = (RelativeLayout) this.rotatableView.getParent();
        int[] location = new int[2];
        this.rotatableView.parentLayout.getLocationOnScreen(location);
        // Raw screen coordinates minus the parent's screen position give points in the parent's
        // frame, the same frame as the margins used for the pivot.
        int touchedX = ((int) event.getRawX()) - location[0];
        int touchedY = ((int) event.getRawY()) - location[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.rotatableView.self.invalidate();
                this.rotatableView.startRotation = this.rotatableView.self.getRotation();
                this.rotatableView.pivotX = this.rotatableView.layoutParams.leftMargin + (this.rotatableView.getWidth() / 2);
                this.rotatableView.pivotY = this.rotatableView.layoutParams.topMargin + (this.rotatableView.getHeight() / 2);
                this.rotatableView.offsetX = touchedX - this.rotatableView.pivotX;
                // Y is flipped so that upward from the centre is positive, which is the direction
                // atan2 treats as positive.
                this.rotatableView.offsetY = this.rotatableView.pivotY - touchedY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = (this.rotatableView.pivotY - touchedY);
                // Example: pivot (100,100) and down at (150,100) give 0 degrees; a move to
                // (100,50) gives 90 degrees, so zdeg is 0 - 90 = -90, which becomes 270 below. The
                // cast truncates the result to whole degrees.
                int zdeg = (int) ((Math.toDegrees(Math.atan2(this.rotatableView.offsetY, this.rotatableView.offsetX)) - Math.toDegrees(Math.atan2(deltaY, touchedX - this.rotatableView.pivotX))));
                if (zdeg < 0) {
                    zdeg += 360;
                }
                // The modulo keeps the sum under 360; for example, a start of 120 plus 270 becomes
                // 30.
                this.rotatableView.self.setRotation((this.rotatableView.startRotation + zdeg) % 360.0f);
                break;
        }
        return true;
    }
}
