/*
 * Supplies the letter layout for the slide-pinyin board: three rows of ten keys built as
 * WjHPinButton keys. It also supplies a return action that reopens the slide-pinyin board.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.inputmethod.wenjieime.CoreHandler;

public class WjHPinBoard extends PinyinBoard {
    /**
     * Each entry is {main, second, third}: the letter or initial, then the symbol entered by a
     * downward slip. Empty strings mark unused slots.
     */
    private static String[][] Line1 = {
            {"Q", "1", ""}, {"W", "(", ""}, {"E", "", ""}, {"R", ")", ""}, {"T", "“", ""},
            {"Y", "”", ""}, {"U", ".", ""}, {"I", "#", ""}, {"O", "", ""}, {"P", "—", ""},
    };

    private static String[][] Line2 = {
            {"A", "", ""}, {"S", "2", ""}, {"D", "3", ""}, {"F", "4", ""}, {"G", "5", ""},
            {"H", "6", ""}, {"J", "7", ""}, {"K", "8", ""}, {"L", "9", ""}, {"sh", "0", ""}
    };

    /**
     * The row starts with the shift/word-split key and ends with the zh and ch initials instead of
     * letters.
     */
    private static String[][] Line3 = {
            {"↑", "分词", ""}, {"Z", "@", ""}, {"X", "…", ""},
            {"C", "；", ""}, {"V", "、", ""}, {"B", "！", ""}, {"N", "，", ""},
            {"M", "。", ""}, {"zh", "：", ""}, {"ch", "？", ""}
    };

    public WjHPinBoard(Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected WjButton getWjButton() {
        return new WjHPinButton(getContext());
    }

    @NonNull
    @Override
    protected Runnable getReturnAction() {
        // Builds a new runnable on each call. Running it reopens the slide-pinyin board through
        // CoreHandler.
        return new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().showWjHuaPinBoard();
            }
        };
    }

    @Override
    String[][] getLine3() {
        return Line3;
    }

    @Override
    String[][] getLine2() {
        return Line2;
    }

    @Override
    String[][] getLine1() {
        return Line1;
    }
}
