/*
 * Keeps a caller-fed path and brush cursor and repaints them. touchStart begins a fresh path and
 * touchMove extends it with straight segments. The caller sets the public cursor fields directly.
 */
package com.ralnodor.whatupsticker.bgremove;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay above the background-removal canvas: draws the lasso being traced (view coordinates)
 * and a circle showing the brush at the last touch point. It takes no touches itself.
 */
public class LassoView extends View {
    public Path path = new Path();
    /**
     * Set by the caller; changes show only on the next invalidate. A radius of 0 or less hides the
     * circle.
     */
    public float cursorX, cursorY, cursorRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LassoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.RED);
        // Draws a 12 px dash with an 8 px gap, 3 px wide. The cursor circle uses the same dashed
        // red stroke.
        paint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0));
    }

    public void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        invalidate();
    }

    public void touchMove(float x, float y) {
        path.lineTo(x, y);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
        if (cursorRadius > 0) {
            canvas.drawCircle(cursorX, cursorY, cursorRadius, paint);
        }
    }
}
