/*
 * Keeps the full table of rules from the raw blur_pinyin file and one active selection in the
 * static PinYins. initBlerPinYins must run first, since the constructor reads the table.
 * setBlurPinYinPairs then picks rules from a string of '0' and '1', and the static checks and
 * rewrites consult that selection.
 */
package com.android.inputmethod.wenjieime.model;

import android.content.Context;

import com.android.inputmethod.wenjieime.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BlurPinYins {
    /**
     * Rule i comes from line i of the file, so the positions in a rule string follow the file's
     * line order.
     */
    public static BlurPinYinPair[] BLUR_PIN_YIN_PAIRS;

    public static String WITHOUT_BLUR_RULE = "000000000000";

    public static String ALL_BLUR_RULE = "11111111111";

    /**
     * Null when no rule is selected.
     */
    public static BlurPinYins PinYins;

    public static void initBlerPinYins(Context context) {
        Vector<String> lines = IOProvider.ReadFileByLine(context.getResources().openRawResource(R.raw.blur_pinyin));
        BLUR_PIN_YIN_PAIRS = new BlurPinYinPair[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            BLUR_PIN_YIN_PAIRS[i] = new BlurPinYinPair(lines.get(i));
        }
    }

    List<BlurPinYinPair> blurPinYinPairsList = new ArrayList<>();

    /**
     * Character i set to '1' selects rule i, and the string must be at least as long as the table.
     * For "0101" over four rules, rules 1 and 3 are kept.
     */
    public BlurPinYins(String rule) {
        char[] chars = rule.toCharArray();
        for (int i = 0; i < BLUR_PIN_YIN_PAIRS.length; i++) {
            if (chars[i] == '1') {
                blurPinYinPairsList.add(BLUR_PIN_YIN_PAIRS[i]);
            }
        }
    }

    public static BlurPinYins getBlurPinYinPairs() {
        return PinYins;
    }

    /**
     * An empty selection stores null, so HasBlur reports false instead of an empty list being
     * kept.
     */
    public static void setBlurPinYinPairs(String rule) {
        BlurPinYins pinYins = new BlurPinYins(rule);
        if (pinYins.blurPinYinPairsList.size() != 0)
            PinYins = pinYins;
        else
            PinYins = null;
    }

    public List<BlurPinYinPair> getBlurPinYinPairsList() {
        return blurPinYinPairsList;
    }

    public static boolean HasBlur() {
        return PinYins != null;
    }

    /**
     * Reads the static selection, not this object's list. Rules apply in order, and each one sees
     * the result of the earlier ones.
     */
    public String getBlurPinYin(String dataString) {
        if (PinYins == null) {
            return dataString;
        }
        for (BlurPinYinPair blurPinYinPair : PinYins.blurPinYinPairsList) {
            if (blurPinYinPair.isBlur(dataString)) {
                dataString = blurPinYinPair.getBlurPinYin(dataString);
            }
        }
        return dataString;
    }

    /**
     * Stops at the first selected rule that matches.
     */
    public static boolean IsBlur(String dataString) {
        if (PinYins == null) {
            return false;
        }
        for (BlurPinYinPair blurPinYinPair : PinYins.blurPinYinPairsList) {
            if (blurPinYinPair.isBlur(dataString)) {
                return true;
            }
        }
        return false;
    }
}
