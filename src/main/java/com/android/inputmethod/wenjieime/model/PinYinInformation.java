/*
 * Holds three strings set once in the constructor: an input code, a wj3pin code and a pinyin,
 * readable within the package.
 */
package com.android.inputmethod.wenjieime.model;

public class PinYinInformation {
    String inputCode;
    String wj3pinCode;
    String pinyin;

    public PinYinInformation(String inputCode, String wj3pinCode, String pinyin) {
        this.inputCode = inputCode;
        this.wj3pinCode = wj3pinCode;
        this.pinyin = pinyin;
    }

}
