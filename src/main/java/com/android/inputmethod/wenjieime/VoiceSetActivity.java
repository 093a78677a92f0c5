/*
 * Settings screen for voice input: a SeekBar sets how long to wait after speech ends, one radio
 * group picks a punctuation symbol set and another picks the recognition accent. onCreate shows
 * the values stored in IMESet, and the listeners write them back. The wait time is stored as the
 * raw progress 0 to 100 in tenths of a second, the symbol set as an index into group1id, and the
 * accent as a string from groupAccentSets.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

public class VoiceSetActivity extends AppCompatActivity {
    /**
     * The index of each id is the value stored under VOICE_SYMBOL_SET, so reordering this array
     * changes what stored values mean.
     */
    int group1id[]={R.id.radio1,R.id.radio2,R.id.radio3};
    /**
     * Parallel to groupAccentSets: group2id[i] is the button for groupAccentSets[i], and onCreate
     * also checks radiogroup2's child at position i, so the child order in the layout must match
     * too.
     */
    int group2id[]={R.id.radio1foraccent,R.id.radio2foraccent,R.id.radio3foraccent,R.id.radio4foraccent};
    String groupAccentSets[] = {"mandarin","cantonese","lmz","en_us"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_set);
        //设置等待时间
        SeekBar seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);
        TextView textView = findViewById(R.id.textView);
        // With no stored value the default 100 is used, which getWaitTimeText shows as 10.0 s.
        int progress=IMESet.getInt("VOICE_WAIT_TIME",100);
        textView.setText(getWaitTimeText(progress));
        seekBar.setProgress(progress);

        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        RadioGroup radiogroup1=findViewById(R.id.radiogroup1);
        RadioGroup radiogroup2=findViewById(R.id.radiogroup2);
        // The stored value indexes group1id directly, so it must be 0 to 2.
        int symbolSet=IMESet.getInt("VOICE_SYMBOL_SET");
        for(int i=0;i<radiogroup1.getChildCount();i++){
            RadioButton radioButton=(RadioButton)radiogroup1.getChildAt(i);
            if(radioButton.getId()==group1id[symbolSet]){
                radioButton.setChecked(true);
                break;
            }
        }
        radiogroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i=0;i<group1id.length;i++){
                   // Radio ids are unique, so at most one index matches even though the loop does
                   // not break.
                   if(group1id[i]==checkedId)IMESet.saveInt("VOICE_SYMBOL_SET",i);
                }
            }
        });
        // Defaults to mandarin; a stored string that is not in the list leaves no button checked.
        String checkStr = IMESet.getString("VOICE_ACCENT_SET",groupAccentSets[0]);
        for (int i = 0; i< groupAccentSets.length; i++)
            if(checkStr.equals(groupAccentSets[i])){
                ((RadioButton) radiogroup2.getChildAt(i)).setChecked(true);
                break;
            }
        radiogroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i< group2id.length; i++)
                   if(group2id[i]==checkedId){
                       IMESet.saveString("VOICE_ACCENT_SET",groupAccentSets[i]);
                       break;
                   }
            }
        });
    }

    @NonNull
    private String getWaitTimeText(int progress) {
        // The cast to double comes before the division, so progress 35 shows as 3.5 s rather than
        // 3 s from integer division.
        return "说话结束等待时间:"+(double) progress/10+"s";
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //拖动中
            TextView textView = findViewById(R.id.textView);
            // Only drags by the user update the label; the setProgress call in onCreate does not
            // need to because the text was already set just before it.
            if (fromUser) {
                textView.setText(getWaitTimeText(seekBar.getProgress()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //开始拖动
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            TextView textView = findViewById(R.id.textView);
            textView.setText(getWaitTimeText(seekBar.getProgress()));
            // The value is saved only when the drag ends, so intermediate positions during a drag
            // are never stored.
            IMESet.saveInt("VOICE_WAIT_TIME",seekBar.getProgress());
        }
    };
}
