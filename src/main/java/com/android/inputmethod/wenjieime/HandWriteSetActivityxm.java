/*
 * Settings screen for the handwriting stroke: a palette picks the stroke colour, a seek bar the
 * stroke width, and a radio group one option stored by button id. onCreate wires the listeners
 * first and then restores the saved colour, width and checked button. onPause writes the progress
 * and the checked id to the "ColorPrefs" preferences. applyColor both shows a colour and saves it
 * as "PATH_COLOR" through IMESet.
 */
package com.android.inputmethod.wenjieime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import common.RadioGroupListener;
import common.SeekBarListener;

public class HandWriteSetActivityxm extends AppCompatActivity {

    public ColorPickerView colorPicker;
    public View colorBlock;
    public TextView rgbText, hexText;
    public SeekBar seekBar;
    public TextView seekBarValue;
    public RadioGroup radioGroup;

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        IMESet.setContext(this);


        colorPicker = findViewById(R.id.colorPicker);
        colorBlock = findViewById(R.id.colorBlock);
        rgbText = findViewById(R.id.rgbValue);
        hexText = findViewById(R.id.hexValue);
        seekBar = findViewById(R.id.seekBar);
        seekBarValue = findViewById(R.id.seekBarValue);
        radioGroup = findViewById(R.id.radioGroup);

        // 直接在XML中获取的RadioButton引用
        RadioButton radioZJ = findViewById(R.id.radioZJ);
        RadioButton radioJT = findViewById(R.id.radioJT);
        RadioButton radioFT = findViewById(R.id.radioFT);

        // This is the same preferences file in which ColorPickerView reads and writes "lastColor".
        prefs = getSharedPreferences("ColorPrefs", Context.MODE_PRIVATE);

        // 1. 颜色选择监听
        colorPicker.setOnColorSelectedListener(new ColorSelectListener(this));
        // 2. SeekBar监听
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // 3. RadioGroup监听
        radioGroup.setOnCheckedChangeListener(new RadioGroupListener(this));



        // 应用保存的颜色
        int savedColor = IMESet.getInt("PATH_COLOR",MainActivity.defaultPathColor);
        // The colour read here is saved again by applyColor, so PATH_COLOR ends up opaque even if
        // the stored value had alpha.
        applyColor(savedColor);
        // If the palette has not been laid out yet this has no effect, and the crosshair comes
        // from lastColor instead.
        colorPicker.setSelectedPosition(savedColor);

        int savedWidth = IMESet.getInt("PATH_WIDTH",37);
        // The seek bar listener is already attached, so restoring the progress here can notify it.
        seekBar.setProgress(savedWidth);
        seekBarValue.setText("笔画最大宽度的: " + savedWidth + "%");

        int selectedRadio = prefs.getInt("selectedRadio", R.id.radioZJ);
        // If onPause saved -1 because no button was checked, check(-1) clears the selection.
        radioGroup.check(selectedRadio);

    }
    @Override
    public final void onPause(){
        super.onPause();

        // 保存当前设置
        int progress = seekBar.getProgress();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("seekbarProgress", progress);
        editor.apply();

        // Progress is kept under "seekbarProgress" in ColorPrefs, while onCreate reads width from
        // IMESet "PATH_WIDTH".
        int checkedId = radioGroup.getCheckedRadioButtonId();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("selectedRadio", checkedId);
        edit.apply();

    }



    public final void applyColor(int color) {
        // 更新颜色块背景
        colorBlock.setBackgroundColor(color);

        // 获取RGB值
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // 更新RGB文本显示
        rgbText.setText(String.format("RGB: %d, %d, %d", r, g, b));
        // Color.rgb rebuilds the colour as fully opaque, so any alpha
        // is dropped.
        IMESet.saveInt("PATH_COLOR", Color.rgb(r, g, b));
        // 生成HEX格式字符串
        String hex = String.format("#%02X%02X%02X", r, g, b);
        // E.g. 0x80FF8000 shows "RGB: 255, 128, 0" and "#FF8000"; the hex text never includes
        // alpha.
        hexText.setText("HEX: " + hex);
    }



}
