/*
 * English candidate with empty pinyin, code and stroke fields.
 */
package com.android.inputmethod.wenjieime.structure;

public class EnglishStructure extends WordStructure {
	public EnglishStructure(String content, int fre) {
		super(content, "", "", "", fre);
	}

	@Override
	public float getLengthForShow() {
		// One letter takes one unit of width, longer words half a unit per letter, so "hello"
		// gives 2.5.
		int wordLength = getShowWord().length();
		if (wordLength == 1) {
			return 1;
		} else {
			return wordLength * 0.5f;
		}
	}
}
