/*
 * Supplies tip text for a candidate and a replacement display length for shown text.
 */
package com.android.inputmethod.wenjieime.structure;

public interface ITipable {
	public String addTip(WordStructure word);

	public float changeLength(String content);
}
