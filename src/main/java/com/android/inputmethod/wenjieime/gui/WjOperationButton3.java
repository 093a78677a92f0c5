/*
 * A square image view with 15 pixels of padding on each side, whose width is always set to the
 * size given for its height.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class WjOperationButton3 extends AppCompatImageView {

    public WjOperationButton3(Context context) {
        super(context);
        setPadding(15,15,15,15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored: a height of 120 gives a 120 by 120 view.
        int  size = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(size,size);
    }
}
