/*
 * Text key for the function strip whose programmatic constructor sizes its text from the screen
 * width.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;

import com.android.inputmethod.wenjieime.CoreHandler;

public class WjFunctionButton2 extends WjButton {

    public WjFunctionButton2(Context context) {
        super(context);
        // Starts at 2% of the screen width in sp, so a 1080 px wide screen gives 21.6. Uniform
        // auto-sizing then fits the text to the view.
        setTextSize(CoreHandler.getScreenWidth(context) * 0.02f);
        setGravity(Gravity.CENTER);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    public WjFunctionButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WjFunctionButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
