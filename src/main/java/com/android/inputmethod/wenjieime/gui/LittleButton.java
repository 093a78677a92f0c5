/*
 * Small key button with a chosen and an unchosen look. Choosing it switches to the chosen
 * background with white text, and unchoosing it restores the normal background with black text.
 */
package com.android.inputmethod.wenjieime.gui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;

import com.android.inputmethod.wenjieime.R;

@SuppressLint("AppCompatCustomView")
public class LittleButton extends WjButton {
    public LittleButton(Context context) {
        super(context);
        setBackground(getResources().getDrawable(R.drawable.little_button_background));
        setSingleLine(true);
        setTextSize(20);
        // Uniform auto-size scales the single line of text to fit the button's bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    boolean isChoiced = false;

    /**
     * Returns early when the state is unchanged, so repeated calls do not reload the drawable or
     * reset the color.
     */
    public void setChoiced(boolean isChoiced) {
        if (this.isChoiced == isChoiced) {
            return;
        }
        this.isChoiced = isChoiced;
        if (this.isChoiced) {
            setBackground(getResources().getDrawable(R.drawable.little_button_choiced_background));
            setTextColor(Color.WHITE);
        } else {
            setBackground(getResources().getDrawable(R.drawable.little_button_background));
            setTextColor(Color.BLACK);
        }
    }
}
