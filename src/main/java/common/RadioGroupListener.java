/*
 * Saves the checked button's id into the screen's preferences on every change.
 */
package common;

import android.widget.RadioGroup;

import com.android.inputmethod.wenjieime.HandWriteSetActivityxm;

/**
 * Keeps the checked button as "selectedRadio", which the screen checks again when it opens.
 */
public class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    private final HandWriteSetActivityxm activity;

    public RadioGroupListener(HandWriteSetActivityxm activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // apply writes in the background. The value stored is the view id, so it only finds the
        // same button again while the layout keeps the same ids.
        activity.prefs.edit().putInt("selectedRadio", checkedId).apply();
    }
}
