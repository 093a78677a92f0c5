/*
 * Candidate entry for the keyboard: holds the text, its pinyin hint, code, sub-code, stroke string
 * and two frequencies, read from a database cursor or built directly. Display text comes from
 * getShowWord, which may ask an ITipable for a tip and convert to traditional script through
 * OpenCC, while getContentForInput gives the text to commit. hideNumber drops leading characters
 * from both, and a click is passed to an optional IUpdate listener.
 */
package com.android.inputmethod.wenjieime.structure;

import android.database.Cursor;

public class WordStructure {
	String content;// 内容词
	/*
	 * 提示部分隐藏字符
	 */
	int hideNumber = 0;
	IUpdate iUpdate = null;
	ITipable tipable = null;
	/*
	 * 显示内容
	 */
	String showWord = null;
	/*
	 * 拼音/编码提示
	 */
	String pinyin;
	/*
	 * 编码
	 */
	String xingma;

	public String getXingma() {
		return xingma;
	}

	public void setXingma(String xingma) {
		this.xingma = xingma;
	}

	public String getBihua() {
		return bihua;
	}

	public void setBihua(String bihua) {
		this.bihua = bihua;
	}

	/*
	 * 笔画
	 */
	String bihua;
	/*
	 * 频次
	 */
	int fre;
	/*
	 * 子码
	 */
	String xingmaf;

	/**
	 * Falls back to the main code when no sub-code was set.
	 */
	public String getXingmaf() {
		if (xingmaf == null) {
			return xingma;
		} else {
			return xingmaf;
		}
	}

	public void setXingmaf(String xingmaf) {
		this.xingmaf = xingmaf;
	}

	public int getFref() {
		return fref;
	}

	public void setFref(int fref) {
		this.fref = fref;
	}

	/*
	 * 频次
	 */
	int fref;

	public WordStructure(String content, String pinyin, String xingma, int fre) {
		this.content = content;
		this.pinyin = pinyin;
		this.xingma = xingma;
		this.fre = fre;
	}

	public WordStructure(String content, String pinyin, String xingma, String bihua, int fre) {
		this.content = content;
		this.pinyin = pinyin;
		this.xingma = xingma;
		this.bihua = bihua;
		this.fre = fre;
	}

	public WordStructure(String content, String pinyin, String xingma, String bihua, int fre, int hideNumber) {
		this.content = content;
		this.pinyin = pinyin;
		this.xingma = xingma;
		this.bihua = bihua;
		this.fre = fre;

		this.hideNumber = hideNumber;
	}

	public void setTipable(ITipable tipable) {
		this.tipable = tipable;
	}

	public void setiUpdate(IUpdate iUpdate) {
		this.iUpdate = iUpdate;
	}

	/**
	 * Any content longer than one character counts as a multi-character word.
	 */
	public boolean isCi() {
		if (this.content.length() > 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Computed once and cached, so later changes to content, tip source or hideNumber do not alter
	 * an already built showWord. Single characters are not converted, and without a tip source
	 * conversion happens only when some leading characters are hidden.
	 */
	public String getShowWord() {
		if (showWord == null) {
			if (tipable != null) {
				if (content.length() == 1) {
					showWord = tipable.addTip(this);
				} else {
					showWord = OpenCC.Convert(tipable.addTip(this));
				}
			} else {
				if (hideNumber == 0 || content.length() <= 1) {
					showWord = getContentWithHide();
				} else {
					showWord = OpenCC.Convert(getContentWithHide());
				}
			}
		}
		return showWord;
	}

	public int getHideNumber() {
		return hideNumber;
	}

	public void setHideNumber(int hideNumber) {
		this.hideNumber = hideNumber;
	}

	/**
	 * Drops the first hideNumber characters, so content "abcd" with hideNumber 1 gives "bcd"; a
	 * hideNumber above the length makes substring throw.
	 */
	public String getContentWithHide() {
		if (hideNumber == 0) {
			return content;
		} else {
			return content.substring(hideNumber);
		}
	}

	public String getContentForInput() {
		return OpenCC.Convert(getContentWithHide());
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPinyin() {
		return this.pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public int getFre() {
		return fre;
	}

	public void setFre(int fre) {
		this.fre = fre;
	}

	/**
	 * Width in character units: a single character is 1, otherwise the tip source may replace the
	 * length, which is then scaled by 0.8 in both branches, since length / 2 * 8 / 5 equals length
	 * * 0.8; 2 gives 1.6 and 5 gives 4.0.
	 */
	public float getLengthForShow() {
		String word = getShowWord();
		float length = word.length();
		if (length == 1) {
			return length;
		} else {
			if (tipable != null) {
				length = tipable.changeLength(word);
			}
			if (length <= 2) {
				return length / 2f * 8f / 5f;
			} else {
				return length * 0.8f;
			}
		}
	}

	/**
	 * Pinyin tables set the sub-code from column 3 and frequency from 4; others set strokes from
	 * 3, frequency from 5 and the second frequency from 6.
	 */
	public static WordStructure readFromCursor(Cursor cc, boolean pinyinTable) {
		WordStructure wordStructure = null;
		if (pinyinTable) {
			wordStructure = new WordStructure(cc.getString(0), cc.getString(1), cc.getString(2), cc.getInt(4));
			wordStructure.setXingmaf(cc.getString(3));
		} else {
			wordStructure = new WordStructure(cc.getString(0), cc.getString(1), cc.getString(2), cc.getString(3),
					cc.getInt(5));
			wordStructure.setFref(cc.getInt(6));
		}
		return wordStructure;
	}

	/*
	 * 处理点击自己的事件
	 */
	public void dealClickSelf() {
		// Without a listener a click does nothing.
		if (iUpdate != null) {
			iUpdate.update(this);
		}
	}

	/**
	 * The copy keeps content, pinyin, code, sub-code and frequency only; strokes, hideNumber,
	 * second frequency, cached display text and both listeners start at their defaults.
	 */
	public WordStructure getCopy() {
		WordStructure copy = new WordStructure(content, pinyin, xingma, fre);
		copy.setXingmaf(xingmaf);
		return copy;
	}
}
