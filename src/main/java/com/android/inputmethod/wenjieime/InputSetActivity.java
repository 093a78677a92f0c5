/*
 * Settings screen that binds five feature checkboxes and a list of fuzzy pinyin pairs to IMESet
 * preferences. Each checkbox is loaded from its key before its listener is attached, so the
 * initial setChecked calls write nothing back. The fuzzy pinyin choices are kept under BULR as one
 * string of '0' and '1' characters, one per entry of BlurPinYins.BLUR_PIN_YIN_PAIRS in the same
 * order. When BULR is unset, DEFLAUT_BLUR turns on positions 0, 1, 2, 5 and 6.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.android.inputmethod.wenjieime.model.BlurPinYinPair;
import com.android.inputmethod.wenjieime.model.BlurPinYins;

public class InputSetActivity extends AppCompatActivity {
    //默认模糊音
    public static String DEFLAUT_BLUR = "1110011000";
    /**
     * Working copy of the BULR string, written back whole on every change.
     */
    private StringBuilder blurBits;
    /**
     * One listener serves all five checkboxes and picks the preference key by view id.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.checkbox_chinesethinking:
                    IMESet.saveBoolean(IMESet.IS_ChineseThinking, isChecked);
                    break;
                case R.id.checkbox_traditional:
                    IMESet.saveBoolean(IMESet.IS_USING_TRADITIONAL, isChecked);
                    break;
                case R.id.checkbox_3p:
                    IMESet.saveBoolean(IMESet.IS_CLOSE_QWERTY_3p, isChecked);
                    break;
                case R.id.checkbox_english1:
                    IMESet.saveBoolean(IMESet.IS_USING_ENGLISHSET1, isChecked);
                    break;
                case R.id.checkbox_english2:
                    IMESet.saveBoolean(IMESet.IS_USING_ENGLISHSET2, isChecked);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputset);
        // Must run before any preference is read, since IMESet reads through this context.
        IMESet.setContext(this);
        // The stored string needs at least as many characters as there are pairs, or charAt in
        // getView throws.
        blurBits = new StringBuilder(IMESet.getString(IMESet.BULR, DEFLAUT_BLUR));
        CheckBox checkbox_chinesethinking = findViewById(R.id.checkbox_chinesethinking);
        CheckBox checkbox_traditional = findViewById(R.id.checkbox_traditional);
        CheckBox checkbox_3p = findViewById(R.id.checkbox_3p);
        CheckBox checkbox_english1 = findViewById(R.id.checkbox_english1);
        CheckBox checkbox_english2 = findViewById(R.id.checkbox_english2);
        // Refreshes the in-memory flag from the stored value before it is used to set the
        // checkbox.
        IMESet.isUsingTraditional = IMESet.getBoolean(IMESet.IS_USING_TRADITIONAL);

        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Chinese thinking and both English sets default to on when unset, while the 3p and
        // traditional options default to off.
        checkbox_chinesethinking.setChecked(IMESet.getBoolean(IMESet.IS_ChineseThinking, true));
        checkbox_chinesethinking.setOnCheckedChangeListener(listener);

        checkbox_traditional.setChecked(IMESet.isUsingTraditional);
        checkbox_traditional.setOnCheckedChangeListener(listener);

        checkbox_3p.setChecked(IMESet.getBoolean(IMESet.IS_CLOSE_QWERTY_3p));
        checkbox_3p.setOnCheckedChangeListener(listener);

        checkbox_english1.setChecked(IMESet.getBoolean(IMESet.IS_USING_ENGLISHSET1, true));
        checkbox_english1.setOnCheckedChangeListener(listener);

        checkbox_english2.setChecked(IMESet.getBoolean(IMESet.IS_USING_ENGLISHSET2, true));
        checkbox_english2.setOnCheckedChangeListener(listener);
    }

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return BlurPinYins.BLUR_PIN_YIN_PAIRS.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BlurPinYinPair pair = BlurPinYins.BLUR_PIN_YIN_PAIRS[position];
            // A new CheckBox on every call means no reused view carries a listener bound to
            // another position.
            CheckBox checkBox = new CheckBox(InputSetActivity.this);
            checkBox.setTextSize(20);
            checkBox.setText(pair.toString());
            checkBox.setChecked(blurBits.charAt(position) == '1');
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With the default "1110011000", ticking position 3 stores "1111011000".
                    blurBits.setCharAt(position, isChecked ? '1' : '0');
                    IMESet.saveString(IMESet.BULR, blurBits.toString());
                }
            });
            return checkBox;
        }
    };
}
