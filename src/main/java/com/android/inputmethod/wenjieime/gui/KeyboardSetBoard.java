/*
 * Builds a view from the keyboard_set_board layout and points each button listed in
 * MainActivity.ids at the shared MainActivity.clickListener. It then adds that view so that it
 * fills this layout.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.MainActivity;
import com.android.inputmethod.wenjieime.R;

public class KeyboardSetBoard extends LinearLayout {

    public KeyboardSetBoard(Context context) {
        super(context);
        View childView = inflate(context, R.layout.keyboard_set_board, null);
        // Every id in MainActivity.ids must name a Button in this layout, since findViewById
        // returns null for an id it cannot find.
        for (int id : MainActivity.ids) {
            Button button = childView.findViewById(id);
            button.setOnClickListener(MainActivity.clickListener);
        }
        addView(childView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
