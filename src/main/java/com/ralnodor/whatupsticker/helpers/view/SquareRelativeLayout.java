package com.ralnodor.whatupsticker.helpers.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnodor.whatupsticker.helpers.SquareLayout;

/**
 * The square sticker canvas and its item cells: a RelativeLayout as tall as it is wide.
 */
public class SquareRelativeLayout extends SquareLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
