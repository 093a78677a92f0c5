/*
 * Holds up to three text labels at fixed indices 0, 1 and 2; the second and third count as present
 * only when non-null and non-empty.
 */
package com.android.inputmethod.wenjieime.gui;

public class ButtonContent {
	final static ButtonContent EMPTY = new ButtonContent(new String[]{null, null, null});
	final String[] content;

	public ButtonContent(String[] content) {
		this.content = content;
	}

	public boolean hasSecond() {
		return hasContent(1);
	}

	public boolean hasThird() {
		return hasContent(2);
	}

	/**
	 * Index n must lie within the content array; for EMPTY, whose three entries are null, both
	 * hasSecond and hasThird are false.
	 */
	private boolean hasContent(int n) {
		return content[n] != null && !content[n].equals("");
	}

	public String getMain() {
		return content[0];
	}

	public String getSecond() {
		return content[1];
	}

	public String getThird() {
		return content[2];
	}
}
