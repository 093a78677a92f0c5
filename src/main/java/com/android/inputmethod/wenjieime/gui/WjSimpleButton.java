/*
 * A centered text key whose font scales with screen width and which types its main content as a
 * symbol on any slip.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

public class WjSimpleButton extends WjButton {
    public WjSimpleButton(Context context) {
        super(context);
        // Text size is 1.8% of screen width, so a width of 1080 gives 19.44.
        setTextSize(CoreHandler.getScreenWidth(context) * 0.018f);
        setGravity(Gravity.CENTER);
        setBackground(context.getResources().getDrawable(R.drawable.button_background));
    }

    @Override
    public void onSLip(View view, Diretion diretion) {
        // The direction is ignored; every slip inputs the same main text.
        WjButton button = (WjButton) view;
        CoreHandler.getInstance().inputSymbol(button.getContent().getMain());
    }

}
