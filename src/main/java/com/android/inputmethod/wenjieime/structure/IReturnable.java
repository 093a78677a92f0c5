/*
 * Lets an object be given a Runnable as its return action.
 */
package com.android.inputmethod.wenjieime.structure;

public interface IReturnable {
	public void setReturnAction(Runnable action);
}
