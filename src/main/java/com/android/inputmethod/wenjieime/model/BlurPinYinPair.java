/*
 * One rule read from a text line: two codes, either of which is rewritten to its first letter
 * followed by "?", plus a display text that toString returns.
 */
package com.android.inputmethod.wenjieime.model;

public class BlurPinYinPair{

    String firstCode;
    String secondCode;
    String traditionalPinYinPair;

    /**
     * Splits on runs of spaces and needs at least three fields, the second holding two codes
     * joined by "--": "k ab--cd t" gives codes "ab" and "cd" and text "t".
     */
    public BlurPinYinPair(String content) {
        String[] fields = content.split(" +");
        content = fields[1];
        String[] codes = content.split("--");
        firstCode = codes[0];
        secondCode = codes[1];
        traditionalPinYinPair = fields[2];
    }

    /**
     * True when either code appears anywhere in the string.
     */
    public boolean isBlur(String dataString) {
        if (dataString.contains(firstCode)) {
            return true;
        }
        if (dataString.contains(secondCode)) {
            return true;
        }
        return false;
    }

    public String getBlurPinYin(String dataString) {
        // When the first code appears, only it is rewritten; the second code is tried only
        // otherwise. Every occurrence is replaced: with firstCode "ang", "bang" becomes "ba?".
        if (dataString.contains(firstCode)) {
            String codeTemp = "";
            codeTemp = firstCode.substring(0,1);
            codeTemp += "?";
            dataString = dataString.replace(firstCode, codeTemp);
            return dataString;
        } else {
            String codeTemp = "";
            codeTemp = secondCode.substring(0,1);
            codeTemp += "?";
            dataString = dataString.replace(secondCode, codeTemp);
            return dataString;
        }
    }

    @Override
    public String toString() {
    	return traditionalPinYinPair;
    }
}
