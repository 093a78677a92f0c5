/*
 * Base keyboard layout: a LinearLayout that adds one horizontal row per layoutLine call. Each key
 * in a row gets equal weight and a left margin based on screen width and the row's key count. For
 * each entry, layoutLine first offers it to dealSpecialButton and only creates a getWjButton key
 * when that returns false.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;

public abstract class WjBoard extends LinearLayout {
	public static final String THINK = "think";
	public static final String SHIFT = "shift";
	public static final String SYMBOL = "symbol";
	public static final String DELETE = "backspace";
	public static final String SPACE = "space";
	public static final String ENTER = "enter";
	public static final String RETURN = "return";
	public WjBoard(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}
	public WjBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public WjBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public WjBoard(Context context) {
		super(context);
	}
	/**
	 * Returns a margin that depends on the row's key count. For example, at 1080 px: 8 keys give
	 * 32.4, 9 give 27, and any other count gets 2%, which is 21.6 (callers cast it to 21).
	 */
	protected float getMargins(int nums) {
		float margin;
		float screenWidth = CoreHandler.getScreenWidth(getContext());
		if (nums == 8)
		{
			margin = screenWidth * 0.03f;
		}
		else if (nums == 9)
		{
			margin = screenWidth * 0.025f;
		}
		else
		{
			margin = screenWidth * 0.02f;
		}
		return margin;
	}
	/**
	 * The row's weight sum equals its entry count and each key has weight 1 with width 0, so all
	 * keys get equal widths. The row's height is 0 with the given weight, so its share comes from
	 * this board's weight sum.
	 */
	protected ViewGroup layoutLine(String[][] line, float weight) {
		final LinearLayout lineLayout = new LinearLayout(getContext());
		lineLayout.setWeightSum(line.length);
		LinearLayout.LayoutParams lineLayp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight);
		lineLayp.height = 0;

		lineLayp.topMargin = (int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
		addView(lineLayout, lineLayp);
		float buttonMargin = getMargins(line.length);
		for (int i = 0; i < line.length; i++)
		{
			String[] content = line[i];

			LinearLayout.LayoutParams buttonLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
			buttonLayout.width = 0;

			// The first key has no left margin, so gaps appear only between keys.
			if (i != 0)
				buttonLayout.setMargins((int)buttonMargin, 0, 0, 0);
			
			// When dealSpecialButton returns true it must have added the view itself; nothing is
			// added here.
			if (!dealSpecialButton(content, lineLayout, buttonLayout))
			{
				WjButton button = getWjButton();

				button.setContent(content);

				lineLayout.addView(button, buttonLayout);
			}
		}
		return lineLayout;
	}
	@NonNull
	protected LinearLayout.LayoutParams getLayoutParams0() {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
		lp.width = 0;
		lp.setMargins((int)getMargins(9), 0, 0, 0);
		return lp;
	}
	@NonNull
	protected abstract WjButton getWjButton();

	/**
	 * By default no entry is claimed, so every entry becomes a getWjButton key.
	 */
	protected boolean dealSpecialButton(String[] content, LinearLayout lineLayout,
										LinearLayout.LayoutParams lp  ) {
		return false;
	}
}
