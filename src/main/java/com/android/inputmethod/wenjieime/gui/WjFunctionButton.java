/*
 * Image-only button used for the icon keys of the function strip.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WjFunctionButton extends AppCompatImageView{

    public WjFunctionButton(Context context) {
        super(context);
    }

    public WjFunctionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this XML-inflation constructor centres the image and adds 10 px padding. The
     * one-argument constructor keeps the defaults.
     */
    public WjFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setPadding(10, 10, 10, 10);
    }
}
