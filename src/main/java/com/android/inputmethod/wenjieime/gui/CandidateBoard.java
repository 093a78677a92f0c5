/*
 * Lays out one row of candidate words as weighted buttons and recycles old CandidateButtons
 * through a stack between setWord calls. A LayoutInfo supplies the first index, the count of words
 * to show and the row's weight sum, and each button's weight is its word's length for show. A
 * board built with a more button appends it after the candidates when some words did not fit or
 * the list holds at least 12 entries. Tapping that button asks CoreHandler to show the more board.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.model.LayoutInfo;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.List;
import java.util.Stack;

public class CandidateBoard extends WjBoard{
	/**
	 * Pool of detached CandidateButtons, filled just before removeAllViews and drained by
	 * getButton.
	 */
	Stack<View> stack = new Stack<>();
	WjOperationButton3 openMoreButton = null;
	/**
	 * Only buttons created new in getButton receive this flag; popped buttons keep whatever they
	 * were given when first made.
	 */
	boolean isSingleLine = true;

	public CandidateBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CandidateBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CandidateBoard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public CandidateBoard(Context context, boolean hasMoreButton) {
		super(context);

		if (hasMoreButton) {
			openMoreButton = new WjOperationButton3(getContext());
			openMoreButton.setImageDrawable(context.getResources().getDrawable(R.drawable.down));
			setOrientation(LinearLayout.HORIZONTAL);

			openMoreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CoreHandler.getInstance().showMoreBoard();
				}
			});
		}
	}

	public void setSingleLine(boolean singleLine) {
		isSingleLine = singleLine;
	}

	public void setWord(List<WordStructure> words) {
		setWord(words, LayoutInfo.StatisticInfo(words, null, LayoutInfo.NUM_LIMIT));
	}

	public void setWord(List<WordStructure> words, LayoutInfo layoutInfo) {

		CandidateButton button;
		setWeightSum(layoutInfo.MaxSum);
		LinearLayout.LayoutParams layoutParams;
		// keep the old candidate buttons for reuse
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (v instanceof CandidateButton)
				stack.add(v);
		}
		removeAllViews();

		// Indices star through star+num-1 must exist in words, or words.get throws.
		for (int i = layoutInfo.star; i < layoutInfo.star + layoutInfo.num; i++) {
			button = getButton();
			WordStructure word = words.get(i);
			button.setWordStructure(word);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, word.getLengthForShow());
			// A width of 0 together with a weight makes LinearLayout split the row by weight
			// rather than by text size. For example, with MaxSum 10, a word of weight 3 gets 30%
			// of the row.
			layoutParams.width = 0;
			addView(button, layoutParams);
		}

		// At this point the child count equals the number of candidates shown, so the first test
		// means some words were left out.
		if (openMoreButton != null && (words.size() > getChildCount() || words.size() >= 12)) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			addView(openMoreButton, layoutParams);
		}
	}

	CandidateButton getButton() {
		if (stack.size() == 0) {
			CandidateButton button = new CandidateButton(getContext());
			button.setSingleLine(isSingleLine);
			return button;
		}
		return (CandidateButton) stack.pop();
	}

	public void inputFirst() {
		// Commits the first shown candidate as if it had been clicked; nothing happens when the
		// row is empty or its first child is not a candidate.
		if (getChildCount() == 0) return;
		if (getChildAt(0) instanceof CandidateButton) {
			((CandidateButton)getChildAt(0)).wordStructure.dealClickSelf();
		}
	}

	@NonNull
	@Override
	protected WjButton getWjButton() {
		return null;
	}
}
