/*
 * Receives the candidate that WordStructure.dealClickSelf passes on when it is clicked.
 */
package com.android.inputmethod.wenjieime.structure;

public interface IUpdate {
	public void update(WordStructure word);
}
