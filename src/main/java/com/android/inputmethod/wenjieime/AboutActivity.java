/*
 * Builds the about screen in code, with no layout file: one centred text view holding the app
 * name, a line break and the about text fills the whole content.
 */
package com.android.inputmethod.wenjieime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The about screen: the program's name and what it offers.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setText(getString(R.string.app_name) + "\n" + getString(R.string.about_text));
        setContentView(about);
    }
}
