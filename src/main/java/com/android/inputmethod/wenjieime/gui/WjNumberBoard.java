/*
 * Builds the shared numeric keypad: four equal rows of seven keys, each row described by an array
 * of key labels. Ordinary labels become WjNumberButton keys. The five labels symbol, return,
 * enter, backspace and space are handled in dealSpecialButton, which builds operation keys wired
 * to CoreHandler. A static field holds what the return key should do. setReturnAction sets it, and
 * both the return key and the symbol board's way back read it.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.structure.IReturnable;

public class WjNumberBoard extends WjBoard implements IReturnable {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    static WjNumberBoard instance;
    /**
     * Static, so every instance shares one return target. It is read only when a key fires, not
     * when the board is built.
     */
    static Runnable returnAction;
    /**
     * Rows are {label, second, third}, and the second and third slots are empty for every key
     * here. The last label in every row and the first label in the last row name special keys
     * rather than text.
     */
    static String[][] Line0 = {
            {"￥", "", ""}, {"@", "", ""}, {"+", "", ""}, {"1", "", ""},
            {"2", "", ""}, {"3", "", ""}, {"return", "", ""},
    };
    static String[][] Line1 = {
            {":", "", ""}, {"%", "", ""}, {"-", "", ""}, {"4", "", ""},
            {"5", "", ""}, {"6", "", ""}, {"backspace", "", ""},
    };
    static String[][] Line2 = {
            {".com", "", ""}, {"#", "", ""}, {"*", "", ""}, {"7", "", ""},
            {"8", "", ""}, {"9", "", ""}, {"enter", "", ""},
    };

    static String[][] Line3 = {
            {"symbol", "", ""}, {"=", "", ""}, {"/", "", ""}, {",", "", ""},
            {"0", "", ""}, {".", "", ""}, {"space", "", ""},
    };

    /**
     * Later calls return the existing board whatever context is passed.
     */
    public static WjNumberBoard getInstance(Context context) {
        if (instance == null)
            instance = new WjNumberBoard(context);
        return instance;
    }

    public WjNumberBoard(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.boardbackground));
        setOrientation(VERTICAL);
        // Four rows of weight 1 against a sum of 4 make each row a quarter of the height.
        setWeightSum(4);
        layoutLine(Line0, 1);
        layoutLine(Line1, 1);
        layoutLine(Line2, 1);
        layoutLine(Line3, 1);
    }

    /**
     * This constructor skips the background, orientation and rows, so a board built through it has
     * no keys.
     */
    public WjNumberBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setReturnAction(Runnable action) {
        returnAction = action;
    }

    @NonNull
    @Override
    protected WjButton getWjButton() {
        return new WjNumberButton(getContext());
    }

    /**
     * Returns true when it added the key itself, and false for any other label.
     */
    @Override
    protected boolean dealSpecialButton(String[] content, LinearLayout layout, LayoutParams layoutParams) {
        switch (content[0]) {
            case "symbol": {
                WjOperationButton button = new WjOperationButton(getContext());
                button.setText("符");
                button.setGravity(Gravity.CENTER);
                button.setSlipable(new WjButton.ISlipable() {
                    @Override
                    public void Slip(View view, WjButton.Diretion d) {
                        // The symbol board's return runnable reopens this board and hands back the
                        // current returnAction, so the chain survives the trip. With returnAction
                        // X, slipping 符 and coming back, slipping 返回 still runs X.
                        CoreHandler.getInstance().showSymbolBoard(new Runnable() {
                            @Override
                            public void run() {
                                CoreHandler.getInstance().showNumberBoard(returnAction); //返回数字键盘
                            }
                        });
                    }
                });
                layout.addView(button, layoutParams);
                return true;
            }
            case "return": {
                WjOperationButton button = new WjOperationButton(getContext());
                button.setText("返回");
                button.setGravity(Gravity.CENTER);
                button.setSlipable(new WjButton.ISlipable() {
                    @Override
                    public void Slip(View view, WjButton.Diretion d) {
                        // setReturnAction must have been called before this key is slipped,
                        // because the field is read at slip time.
                        returnAction.run();
                    }
                });
                layout.addView(button, layoutParams);
                return true;
            }
            case "enter": {
                WjOperationButton2 button = new WjOperationButton2(getContext());
                button.setImageResource(R.drawable.enter);
                button.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CoreHandler.getInstance().inputEnter();
                    }
                });
                layout.addView(button, layoutParams);
                return true;
            }
            case "backspace": {
                WjOperationButton2 button = new WjOperationButton2(getContext());
                button.setImageResource(R.drawable.delete);
                button.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CoreHandler.getInstance().inputBackspace();
                    }
                });
                // Besides the single click, the repeat runnable deletes again each time the button
                // fires it.
                button.setRepeatRunnable(new Runnable() {
                    @Override
                    public void run() {
                        CoreHandler.getInstance().inputBackspace();
                    }
                });
                layout.addView(button, layoutParams);
                return true;
            }
            case "space": {
                WjOperationButton2 button = new WjOperationButton2(getContext());
                button.setImageResource(R.drawable.space);
                button.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CoreHandler.getInstance().inputSpace();
                    }
                });
                layout.addView(button, layoutParams);
                return true;
            }
        }
        return false;
    }
}
