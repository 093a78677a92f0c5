/*
 * On each slider change it saves the progress value and rewrites the screen's label to show it as
 * a percentage.
 */
package common;

import android.widget.SeekBar;

import com.android.inputmethod.wenjieime.HandWriteSetActivityxm;
import com.android.inputmethod.wenjieime.IMESet;

/**
 * Stores the handwriting width as PATH_WIDTH, which the path view draws with, and shows it.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final HandWriteSetActivityxm activity;

    public SeekBarListener(HandWriteSetActivityxm activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so moving the bar from code also writes PATH_WIDTH. A progress of
        // 40 is stored as 40 and shown as "40%".
        IMESet.saveInt("PATH_WIDTH", progress);
        activity.seekBarValue.setText("笔画最大宽度的: " + progress + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
