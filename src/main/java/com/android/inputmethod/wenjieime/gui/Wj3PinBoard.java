/*
 * Gives PinyinBoard its three key tables through the getLine overrides. The tables are static, so
 * every instance returns the same arrays.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;

public class Wj3PinBoard extends PinyinBoard {

	public Wj3PinBoard(Context context) {
		super(context);
	}
	static private String[][] Line1 = {{"Q", "1", ""}, {"W", "2", ""}, {"E", "3", ""}, {"R", "4", ""}, {"T", "5", ""},
		{"Y", "6", ""}, {"U", "uan", "7"}, {"I", "ian", "8"}, {"O", "9", ""}, {"P", "0", ""}};
	static private String[][] Line2 = {{"A", "（", ""}, {"S", "", ""}, {"D", "）", ""}, {"F", "“", ""},
		{"G", "”", ""}, {"H", "—", ""}, {"J", "…", ""}, {"；", "ing", "ng"}, {"K", "、", ""},
		{"L", "：", ""}};
	static private String[][] Line3 = {{"↑", "分词", ""}, {"Z", "", ""}, {"X", "@", ""}, {"C", "", ""},
		{"V", "n", ""}, {"B", "！", ""}, {"N", "？", ""}, {"M", "。", ""}, {"，", "uai", "iao"}};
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
