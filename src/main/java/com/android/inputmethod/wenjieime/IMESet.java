/*
 * Static front for the input method's settings: it holds key names and mode values, plus typed
 * getters and setters over the private SharedPreferences file named by SET. setContext must run
 * before any getter or setter, since each one opens the preferences through the static context.
 */
package com.android.inputmethod.wenjieime;

import android.content.Context;
import android.content.SharedPreferences;

//输入法设置
public class IMESet {
    /**
     * Values stored under BOARD_INDEX.
     */
    public static final int BOARD_INDEX_2MA = 0;//2码键盘
    public static final int BOARD_INDEX_3PIN = 1;//3拼键盘
    public static final int BOARD_INDEX_HUAPIN = 2;//画拼键盘
    /**
     * Value stored under VOICE_SYMBOL_SET. It equals BOARD_INDEX_HUAPIN numerically but is read
     * under a different key, so the two never meet.
     */
    public static final int WITH_SPACE = 2;//逗号空格模式
    public static final String IS_USING_ENGLISHSET1 = "IS_USING_ENGLISHSET1";
    public static final String IS_USING_ENGLISHSET2 = "IS_USING_ENGLISHSET2";

    /**
     * Also values of VOICE_SYMBOL_SET. getInt without a default returns 0, so an unset key reads
     * as NOMARL.
     */
    public static final int NOMARL = 0;//正常模式
    public static final int IGNORE_SYSBOL = 1;//忽略标点符号
    public static final int TextSize = 20;//候选区文字大小
    public static final float CandidateTextSize = 0.022f;//候选区文字大小
    public static final float LittleKeyTitleSizeRate = 0.04f;//小按键标题大小
    public final static String IS_USING_TRADITIONAL = "isUsingTraditional";//繁体中文

    public static final String SET = "wjimeset";
    public static final String IS_THINKING = "isthinking";//是否显示输入联想
    public static final String THINKING_TIP = "thinkingtip";//输入联想提示语
    public static final String BULR = "Bulr";//模糊拼音

    public static final String BOARD_INDEX = "board_index";//键盘布局

    /**
     * Shared by all methods, and the last setContext call wins.
     */
    public static Context context;

    public static final String IS_EMOJI_LOCK = "isEmojiLock";//开启表情符号锁定
    public static final String IS_SYMBOL_LOCK = "isSymbolLock";//符号锁定
    public static final String VOICE_ACCENT_SET = "VOICE_ACCENT_SET";//语音识别口音设置
    public static final String VOICE_WAIT_TIME = "VOICE_WAIT_TIME";//语音识别等待时间
    public static final String VOICE_SYMBOL_SET = "VOICE_SYMBOL_SET";//语音识别标点设置

    public static void setContext(Context context) {
        IMESet.context = context;
    }

    public static boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public static boolean getBoolean(String name, boolean defaultV) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(name, defaultV);
    }

    public static String getString(String name, String defaultcontent) {
        return getSharedPreferences(context).getString(name, defaultcontent);
    }

    public static int getInt(String name) {
        return getSharedPreferences(context).getInt(name, 0);
    }

    public static int getInt(String name, int defaultV) {
        return getSharedPreferences(context).getInt(name, defaultV);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SET, Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so a value saved here is readable by the next getter call.
     */
    public static void saveBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static void saveInt(String name, int value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static void saveString(String name, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(name, value);
        editor.commit();
    }

    //3拼键盘下是否关闭全键盘
    public static String IS_CLOSE_QWERTY_3p = "IS_CLOSE_QWERTY_3p";

    /**
     * In-memory copy of the IS_USING_TRADITIONAL preference. It changes only when code assigns it,
     * not when saveBoolean stores the preference.
     */
    public static boolean isUsingTraditional;

    public static String IS_ChineseThinking = "isChineseThinking";

}
