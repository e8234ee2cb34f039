/*
 * Drags a ClipartTextView sticker around its RelativeLayout parent by rewriting its layout
 * margins. Every touch first shows the sticker's controls, and a frozen sticker then consumes the
 * event without moving. On touch-down, the finger's offset from the left and top margins is stored
 * in the view, and each later move keeps that offset so the sticker follows the finger.
 */
package com.ralnodor.whatupsticker;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class DragListener implements View.OnTouchListener {

    final ClipartTextView stickerView;

    final GestureDetector gestureDetector;

    DragListener(ClipartTextView stickerView) {
        this.stickerView = stickerView;
        this.gestureDetector = new GestureDetector(this.stickerView.context, new DoubleTapListener(this));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        stickerView.showControls();

        if (stickerView.frozen) {
            return true;
        }

        int x_cordinate = (int) event.getRawX();
        int y_cordinate = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                stickerView.self.invalidate();
                gestureDetector.onTouchEvent(event);

                stickerView.self.bringToFront();
                stickerView.self.performClick();

                // Example: with leftMargin 50, a touch at raw x 120 stores touchX 70, and a move
                // to x 200 then yields leftMargin 130.
                stickerView.touchX = (int) (event.getRawX() - stickerView.layoutParams.leftMargin);
                stickerView.touchY = (int) (event.getRawY() - stickerView.layoutParams.topMargin);
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // The parent is read again on each move and must be a RelativeLayout. Each axis is
                // bounded on its own: a 300 px wide view in a 1000 px parent accepts a left margin
                // only between -200 and 900, and otherwise keeps the old one.
                stickerView.parentLayout = (RelativeLayout) stickerView.getParent();

                // Keep at least a third of the view inside the parent
                if ((x_cordinate - stickerView.touchX) > -(stickerView.self.getWidth() * 2 / 3) && (x_cordinate - stickerView.touchX) < (stickerView.parentLayout.getWidth() - (stickerView.self.getWidth()/3))){
                      stickerView.layoutParams.leftMargin = x_cordinate - stickerView.touchX;
                  }

                  if ((y_cordinate - stickerView.touchY) > -(stickerView.self.getHeight() * 2 / 3) && (y_cordinate - stickerView.touchY) < (stickerView.parentLayout.getHeight() - (stickerView.self.getHeight()/3))){
                      stickerView.layoutParams.topMargin = y_cordinate - stickerView.touchY;
                  }

                // The large negative right and bottom margins give the view room past the parent's
                // right and bottom edges, so RelativeLayout does not squeeze it there.
                stickerView.layoutParams.rightMargin = -9999999;
                stickerView.layoutParams.bottomMargin = -9999999;
                stickerView.self.setLayoutParams(stickerView.layoutParams);
                break;
            }
            default:
                break;
        }
        return true;
    }

}
