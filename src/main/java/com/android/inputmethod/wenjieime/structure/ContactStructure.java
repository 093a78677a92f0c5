/*
 * Candidate for contact entries, built from a database row like the base class, but shown and
 * typed without the traditional-script conversion the base applies.
 */
package com.android.inputmethod.wenjieime.structure;

import android.database.Cursor;

public class ContactStructure extends WordStructure {
	public ContactStructure(String content, String pinyin, String xingma, int fre) {
		super(content, pinyin, xingma, fre);
	}

	public ContactStructure(String content, String pinyin, String xingma, String bihua, int fre) {
		super(content, pinyin, xingma, bihua, fre);
	}

	public ContactStructure(String content, String pinyin, String xingma, String bihua, int fre, int hideNumber) {
		super(content, pinyin, xingma, bihua, fre, hideNumber);
	}

	@Override
	public String getShowWord() {
		// The shown text is worked out once and cached in showWord; with a tip source it is the
		// tip text, otherwise the whole content, whatever hideNumber is.
		if (showWord == null) {
			if (tipable != null) {
				showWord = tipable.addTip(this);
			} else {
				showWord = content;
			}
		}
		return showWord;
	}

	@Override
	public String getContentForInput() {
		return super.getContentWithHide();
	}

	/**
	 * Pinyin-table rows hold content, pinyin, code, sub-code and frequency in columns 0 to 4;
	 * other rows hold content, pinyin, code and strokes in 0 to 3, frequency in 5 and second
	 * frequency in 6, leaving column 4 unread.
	 */
	public static WordStructure readFromCursor(Cursor cc, boolean pinyinTable) {
		WordStructure wordStructure = null;
		if (pinyinTable) {
			wordStructure = new ContactStructure(cc.getString(0), cc.getString(1), cc.getString(2), cc.getInt(4));
			wordStructure.setXingmaf(cc.getString(3));
		} else {
			wordStructure = new ContactStructure(cc.getString(0), cc.getString(1), cc.getString(2), cc.getString(3),
					cc.getInt(5));
			wordStructure.setFref(cc.getInt(6));
		}
		return wordStructure;
	}
}
