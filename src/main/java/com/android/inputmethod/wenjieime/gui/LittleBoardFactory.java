/*
 * Keeps one shared factory that builds a pop-up for each board config on first request and returns
 * the cached pop-up after that. Width and height are fixed when the pop-up is created, so clear
 * must run before new sizes can take effect.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;

import java.util.HashMap;

public class LittleBoardFactory {
    static LittleBoardFactory instance = new LittleBoardFactory();

    public static LittleBoardFactory getInstance() {
        return instance;
    }

    /**
     * Keyed by config instance, since LittleBoardConfig defines no equals or hashCode of its own.
     */
    HashMap<LittleBoardConfig, MyPopupWindow> map = new HashMap<>();

    public MyPopupWindow getLittleBoard(Context context, LittleBoardConfig config) {
        if (map.containsKey(config)) {
            return map.get(config);
        }
        HuaPinLittleBoard board = new HuaPinLittleBoard(context);
        board.setConfig(config);
        MyPopupWindow popupWindow = new MyPopupWindow(board, config.getWidth(), config.getHeight());
        map.put(config, popupWindow);
        return popupWindow;
    }

    public void clear() {
        map.clear();
    }

}
