/*
 * Resizes a ClipartTextView from a handle by changing its layout size and margins. Touch-down
 * records the raw finger point, the current size and the margins. Each move projects the finger's
 * displacement onto the view's own axes, adds twice each projection to the size and subtracts one
 * projection from the margin, so the view grows evenly about its center. The view's rotation is
 * only read here and is never changed.
 */
package com.ralnodor.whatupsticker;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class ResizeRotateListener implements View.OnTouchListener {

    final ClipartTextView clipartTextView;

    ResizeRotateListener(ClipartTextView clipartTextView) {
        this.clipartTextView = clipartTextView;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (clipartTextView.frozen) {
            return true;
        }

        int x_cordinate = (int) event.getRawX();
        int y_cordinate = (int) event.getRawY();

        // The same field is used by DragListener, so both listeners work on the parameters the
        // view actually holds.
        clipartTextView.layoutParams = (RelativeLayout.LayoutParams) clipartTextView.self.getLayoutParams();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                clipartTextView.self.invalidate();

                clipartTextView.touchX = x_cordinate;
                clipartTextView.touchY = y_cordinate;

                // The size and margins at touch-down are the base that every move is measured
                // from.
                clipartTextView.width = clipartTextView.self.getWidth();
                clipartTextView.height = clipartTextView.self.getHeight();

                int[] location = new int[2];

                clipartTextView.self.getLocationOnScreen(location);

                clipartTextView.startLeftMargin = clipartTextView.layoutParams.leftMargin;
                clipartTextView.startTopMargin = clipartTextView.layoutParams.topMargin;


                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // This is the direction of the displacement from touch-down, folded into 0 to 360
                // degrees.
                float rotateAngle = (float) Math.toDegrees(Math.atan2(y_cordinate - clipartTextView.touchY,
                        x_cordinate - clipartTextView.touchX));

                if (rotateAngle < 0) {
                    rotateAngle += 360;
                }

                int diffWidthP = (x_cordinate - clipartTextView.touchX);
                int diffHeightP = (y_cordinate - clipartTextView.touchY);

                int diffHeightSquared = diffHeightP * diffHeightP;

                //Calculate the squared diagonal distance
                int diagonalDistance = diffWidthP * diffWidthP + diffHeightSquared;

                //Calculate Adjacent Side
                int adjacentSide = (int) (Math.cos(Math.toRadians(rotateAngle - clipartTextView.self.getRotation())) * Math.sqrt(diagonalDistance));
                //Calculate Opposite Side
                int oppSide = (int) (Math.sin
                        (Math.toRadians(rotateAngle -
                                clipartTextView.self.getRotation())) *
                        Math.sqrt(diagonalDistance));

                int valX = clipartTextView.width + 2 * adjacentSide;
                int valY = clipartTextView.height + 2 * oppSide;

                // Keep a minimum size of 150 px
                if (valX > 150) {
                    clipartTextView.layoutParams.width = valX ;
                    clipartTextView.layoutParams.leftMargin = clipartTextView.startLeftMargin - adjacentSide;
                }

                if (valY > 150) {
                    clipartTextView.layoutParams.height = valY ;
                    clipartTextView.layoutParams.topMargin = clipartTextView.startTopMargin - oppSide;
                }

                clipartTextView.self.setLayoutParams(clipartTextView.layoutParams);

                clipartTextView.self.performLongClick();

            }
        }

        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

}
