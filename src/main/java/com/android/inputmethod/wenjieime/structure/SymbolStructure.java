/*
 * Symbol candidate with empty codes and zero frequency, sized by its visible text.
 */
package com.android.inputmethod.wenjieime.structure;

public class SymbolStructure extends WordStructure {

	public SymbolStructure(String content) {
		super(content, "", "", 0);
	}

	@Override
	public float getLengthForShow() {
		// Up to two characters take 1.5 units, up to four take 2, longer ones 0.7 per character,
		// so ten characters give 7.
		if (getContentWithHide().length() <= 2) {
			return 1.5f;
		} else if (getContentWithHide().length() <= 4) {
			return 2f;
		} else {
			return getContentWithHide().length() * 0.7f;
		}
	}

	@Override
	public void dealClickSelf() {
		super.dealClickSelf();
	}
}
