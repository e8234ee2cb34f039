package com.ralnodor.whatupsticker.support;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same square layout as helpers.SquareLayout, under the name the server sticker grid uses.
 */
public class SquareLayout extends com.ralnodor.whatupsticker.helpers.SquareLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
