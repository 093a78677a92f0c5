/*
 * Static wrappers that act on the text field the keyboard serves, through the service's current
 * InputConnection: synthetic key presses, committed text, cursor and selection moves, and the
 * copy, cut and select-all menu actions. Most methods return quietly when there is no connection,
 * but deleteString, getCursorPosition, getSelectedWord, getSelectionText and setSelection use it
 * without checking. Separately, a clipboard history is kept in a static list.
 * initClipboardListener registers a listener that passes each new primary clip to addClipData,
 * which keeps the newest entry first.
 */
package com.android.inputmethod.wenjieime.model;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入法自带功能
 */

public abstract class InputMethodProvider {
    static int[] actionIds = new int[]{
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_NEXT,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_SEND
        };

    private static List<String> clipData = new ArrayList<>(8);
    private static String SYMMETRY_SYMBOL = "() （） [] '' \"\" <> {} 《》 “” " +
            " 〝〞（） ［］〔〕 【】〈〉 ｛｝ 「」 ≪≫ <> <>『』";
    private static final String LOG = "InputMethodProvider";

    /**
     * 光标移动，正数向左，负数向右
     */
    public static void cusorMove(InputMethodService context, int num) {
        // Sends one arrow key press per step: num 3 gives three left presses, -2 gives two right
        // presses, and 0 sends nothing.
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                InputMethodProvider.inputCode(context, KeyEvent.KEYCODE_DPAD_LEFT);
            }
        } else {
            num = num * -1;
            for (int i = 0; i < num; i++) {
                InputMethodProvider.inputCode(context, KeyEvent.KEYCODE_DPAD_RIGHT);
            }
        }
    }

    /**
     * 删除键
     */
    public static void delete(InputMethodService context) {
        InputMethodProvider.inputCode(context, KeyEvent.KEYCODE_DEL);
    }

    /**
     * 删除str的长度
     */
    public static void deleteString(InputMethodService context, int length) {
        // Removes up to length characters before the cursor and none after it, without sending key
        // events.
        context.getCurrentInputConnection().deleteSurroundingText(length, 0);
    }

    /**
     * 回车键
     */
    public static void enter(InputMethodService context) {
        context.sendKeyChar('\n');
    }

    /**
     * 获取光标位于字符串的位置
     */
    public static int getCursorPosition(InputMethodService context) {
        InputConnection ic = context.getCurrentInputConnection();
        // Asks for all text before the cursor, so its length is the cursor's offset from the
        // start; a null answer counts as offset 0.
        CharSequence textBeforeCursor = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        if (textBeforeCursor == null) return 0;
        return textBeforeCursor.length();
    }

    /**
     * 左右移动等功能性的按键
     */
    public static void inputCode(InputMethodService context, int code) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        // A down event followed by an up event makes one complete press.
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    public static void inputCodeWithShift(InputMethodService context, int code) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        // Shift goes down before the key and up after it, so the target reads the key as shifted.
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));

    }

    /**
     * 输入数字
     */
    public static void inputNumber(InputMethodService context, int number) {
        if (number > 9 || number < 0) return;
        //7 为key 的值
        InputMethodProvider.inputCode(context, KeyEvent.KEYCODE_0 + number);
    }

    /**
     * 输入字符串
     */
    public static void inputString(InputMethodService context, String s) {
        // The boolean is discarded, so both outcomes end the same way.
        if (inputStringWithoutStatistic(context, s)) return;
    }

    public static boolean inputStringWithoutStatistic(InputMethodService context, String s) {
        InputConnection ic = context.getCurrentInputConnection();
        // Returns true when nothing was committed because there is no connection, and false after
        // a commit. newCursorPosition 1 puts the cursor right after the new text.
        if (ic == null) return true;
        ic.commitText(s, 1);
        return false;
    }

    /**
     * 左右移动等功能性的按键
     */
    public static void keyDown(InputMethodService context, int code) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        long now = SystemClock.uptimeMillis();
        // Sends only the down half of a press, with the same down time and event time, so it must
        // be paired with keyUp for the same code. The soft-keyboard flag marks the event as coming
        // from an on-screen keyboard.
        ic.sendKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    public static void keyUp(InputMethodService context, int code) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        long eventTime = SystemClock.uptimeMillis();
        // The down time is read again here instead of being taken from keyDown, so it is not the
        // time of the matching press.
        ic.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, code, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * 选中输入框的字符串
     */
    public static void selectWord(InputMethodService context, int sum, int star) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        // star is the start offset and sum the length: star 2 with sum 3 selects offsets 2 to 5.
        ic.setSelection(star, star + sum);
    }

    public static void selectAllWord(InputMethodService context) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        ic.performContextMenuAction(android.R.id.selectAll);
    }

    /**
     * 设置输入焦点的光标位置
     */
    public static void setCursorPosition(InputMethodService context, int position) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        ic.setSelection(position, position);
    }

    /**
     * 空格键
     */
    public static void space(InputMethodService context) {
        InputMethodProvider.inputCode(context, KeyEvent.KEYCODE_SPACE);
    }

    /**
     * 粘贴功能
     */
    public static String paste(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The returned text has leading and trailing whitespace trimmed, and an empty clipboard
        // gives "".
        if (clip != null && clip.getText() != null)
            return clip.getText().toString().trim();
        return "";
    }

    /**
     * 复制输入框中选中的内容
     */
    public static boolean copy(InputMethodService context) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return false;
        // true only reports that a connection existed, not that anything was selected or copied.
        ic.performContextMenuAction(android.R.id.copy);
        return true;
    }

    /**
     * 通用的copy
     */
    public static void copy(Context context, String content) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null)
            return;
        clip.setText(content);
    }

    public static void cut(InputMethodService context) {
        InputConnection ic = context.getCurrentInputConnection();
        if (ic == null) return;
        ic.performContextMenuAction(android.R.id.cut);
    }

    /**
     * 获取选中的字符串，如果光标无选中，则什么也没有
     */
    public static String getSelectedWord(InputMethodService context) {
        return (String) context.getCurrentInputConnection().getSelectedText(0);
    }

    public static CharSequence getSelectionText(InputMethodService context) {
        return context.getCurrentInputConnection().getSelectedText(0);
    }

    public static void setSelection(int star, int end, InputMethodService context) {
        // Negative bounds are clamped to 0 before the call; nothing here makes star at most end.
        if (star < 0) star = 0;
        if (end < 0) end = 0;
        context.getCurrentInputConnection().setSelection(star, end);
    }

    /**
     * 剪切板的实现模式
     */
    public static void addClipData(String s) {
        // Keeps the list newest first, without repeats and at most 20 long. A repeat moves to the
        // front. When the list holds 20 entries, a new string drops index 19, the oldest, before
        // going in at index 0.
        if (clipData.contains(s)) {
            clipData.remove(s);
            clipData.add(0, s);
        } else if (clipData.size() == 20) {
            clipData.remove(19);
            clipData.add(0, s);
        } else {
            clipData.add(0, s);
        }
    }

    public static List<String> getClipData() {
        // Returns the live static list, so callers see later changes and can also modify it.
        return clipData;
    }

    //监听剪切板
    public static void initClipboardListener(final Context context) {
        final ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Any failure is swallowed and that clip is skipped. This includes a first item
                // with no text, where getText returns null.
                try {
                    ClipData data = cm.getPrimaryClip();
                    if (data != null && data.getItemCount() > 0) {
                        addClipData(data.getItemAt(0).getText().toString());
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }
}
