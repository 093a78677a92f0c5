/*
 * Numeric keypad key with single-line text, 6 px padding and uniform auto-sizing.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;

public class WjNumberButton extends WjSimpleButton{

    public WjNumberButton(Context context) {
        super(context);
        setSingleLine(true);
        setPadding(6,6,6,6);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    @Override
    public void setContent(String[] content) {
        // The ".com" key turns auto-sizing off before its text is set, and it stays off for that
        // button.
        if(content[0].equals(".com"))
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this,TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        super.setContent(content);
    }
}
