/*
 * Keeps the handwriting settings screen it is built with in a final field that other classes can
 * read.
 */
package com.android.inputmethod.wenjieime;

/**
 * Ties the colour palette to its screen, which applies and stores the picked colour.
 */
public class ColorSelectListener implements ColorPickerView.OnColorSelectedListener {
    public final HandWriteSetActivityxm activity;

    public ColorSelectListener(HandWriteSetActivityxm activity) {
        this.activity = activity;
    }
}
