/*
 * Wraps the text an emoji types. It can be built from one code point, one char or a ready string,
 * and ITMES lists the tab data sources, Nature first and then Symbols.
 */
package com.android.inputmethod.wenjieime.emoji;

/**
 * One emoji as the text it types; ITMES holds the emoji board's tabs in order.
 */
public class Emojicon {
    public static final IEmojiconData[] ITMES = {new Nature(), new Symbols()};

    private final String emoji;

    private Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        // Character.toChars gives a two-char surrogate pair for code points above 0xFFFF and a
        // single char below that, so the resulting string holds one or two chars.
        return new Emojicon(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return new Emojicon(Character.toString(ch));
    }

    public static Emojicon fromChars(String chars) {
        return new Emojicon(chars);
    }

    public String getEmoji() {
        return emoji;
    }
}
