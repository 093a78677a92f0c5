/*
 * Shows one checkbox per blur pinyin pair, with each checked state read from and written back to
 * the string stored under "Bulr" through IMESet. onCreate must set the IMESet context, initialise
 * BlurPinYins and load blurBits before the adapter is attached, because getView reads both the
 * pairs array and blurBits.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import android.support.v7.app.AppCompatActivity;

import com.android.inputmethod.wenjieime.model.BlurPinYinPair;
import com.android.inputmethod.wenjieime.model.BlurPinYins;

/**
 * Settings screen with one checkbox per BlurPinYins.BLUR_PIN_YIN_PAIRS entry, backed by a string
 * holding one '0'/'1' character per entry.
 */
public class BlurSetActivity extends AppCompatActivity {
    /**
     * Must have at least BlurPinYins.BLUR_PIN_YIN_PAIRS.length characters, or charAt/setCharAt in getView throws
     * for the extra rows.
     */
    public StringBuilder blurBits;

    /**
     * A fresh CheckBox is built for every row and convertView is not reused, so each row's
     * listener writes only to its own position.
     */
    public BaseAdapter blurAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return BlurPinYins.BLUR_PIN_YIN_PAIRS.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are not looked up through the adapter; getView reads the pairs array directly
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BlurPinYinPair pair = BlurPinYins.BLUR_PIN_YIN_PAIRS[position];
            CheckBox cb = new CheckBox(parent.getContext());
            cb.setPadding(10, 10, 10, 10);
            cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            cb.setText(pair.toString());
            cb.setChecked(blurBits.charAt(position) == '1');
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    blurBits.setCharAt(position, isChecked ? '1' : '0'); // 用指定字符替换在 blurBits中指定位置的字符
                    // Every toggle saves the whole string at once, e.g. unchecking row 1 of
                    // "1110011000" stores "1010011000".
                    IMESet.saveString("Bulr", blurBits.toString());
                }
            });
            return cb;
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur_set);
        IMESet.setContext(this);
        BlurPinYins.initBlerPinYins(this);

        // The ten-character string is the fallback passed to getString.
        blurBits = new StringBuilder(IMESet.getString("Bulr","1110011000"));

        ((ListView) findViewById(R.id.listView)).setAdapter(blurAdapter);
    }
}
