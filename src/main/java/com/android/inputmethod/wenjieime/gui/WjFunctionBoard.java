/*
 * Builds a single-row strip of six equal-width buttons and keeps one shared instance of it. From
 * left to right the buttons open settings, switch to the 2码, 3拼 or 滑拼 input board, open the
 * microphone board, and dismiss the keyboard, each by calling the CoreHandler singleton. The three
 * board buttons react to a slip rather than a click. showChoice repaints those three so the one
 * matching the stored "board_index" setting stands out. It reads that setting on every call, so it
 * must be called again after the setting changes.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;

//功能键盘
public class WjFunctionBoard extends LinearLayout {
    /**
     * The single shared board, which stays null until getInstance first runs.
     */
    static WjFunctionBoard instance;
    private WjFunctionButton2 buttonFor2M;
    private WjFunctionButton2 buttonFor3P;
    private WjFunctionButton2 buttonForHP;

    /**
     * Creates the board on the first call. Later calls return that same board whatever context is
     * passed.
     */
    public static WjFunctionBoard getInstance(Context context) {
        if(instance == null)
            instance = new WjFunctionBoard(context);
        return instance;
    }

    WjFunctionBoard(Context context) {
        super(context);
        init(context);
    }

    public void showChoice() {
        // All three are reset to black first, so only one highlight remains after a mode change.
        for(WjFunctionButton2 b:new WjFunctionButton2[]{buttonFor2M, buttonFor3P, buttonForHP}){
            b.setTextColor(Color.BLACK);
        }
        WjFunctionButton2[] modeButtons = {buttonFor2M, buttonFor3P, buttonForHP};
        // Index 0, 1 and 2 select 2码, 3拼 and 滑拼 in that order. Any other stored value throws
        // ArrayIndexOutOfBoundsException.
        modeButtons[IMESet.getInt("board_index")].setTextColor(getResources().getColor(R.color.choice_board_color));
    }

    private void init(Context context) {
        // Each of the six children gets weight 1 of the sum 6, so every button takes one sixth of
        // the width. One params object with 15 px margins on every side is reused for all of them.
        setWeightSum(6);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(15, 15, 15, 15);

        WjFunctionButton button = new WjFunctionButton(context);
        button.setImageResource(R.drawable.icon);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().showSetBoard();
            }
        });
        addView(button, layoutParams);

        buttonFor2M = new WjFunctionButton2(context);
        buttonFor2M.setText("2码");
        buttonFor2M.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().showWj2MaBoard();
            }
        });
        addView(buttonFor2M, layoutParams);

        buttonFor3P = new WjFunctionButton2(context);
        buttonFor3P.setText("3拼");
        buttonFor3P.setSlipable(new WjButton.ISlipable() {

            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().showWj3PinBoard();
            }
        });
        addView(buttonFor3P, layoutParams);

        buttonForHP = new WjFunctionButton2(context);
        buttonForHP.setText("滑拼");
        buttonForHP.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().showWjHuaPinBoard();
            }
        });
        addView(buttonForHP, layoutParams);

        button = new WjFunctionButton(context);
        button.setImageResource(R.drawable.microphone);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().showMicBoard();
            }
        });
        addView(button, layoutParams);

        button = new WjFunctionButton(context);
        button.setImageResource(R.drawable.close);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().dismissKeyBoard();
            }
        });
        addView(button, layoutParams);
    }
}
