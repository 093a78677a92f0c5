/*
 * Row holding only an up-arrow button pinned to the right edge. Tapping it has CoreHandler show
 * the current board again and then calls showSomeWord with null.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

public class CloseMoreBoard extends WjBoard {

	public CloseMoreBoard(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setWeightSum(1);

		// The blank view takes the whole weight sum of 1. It absorbs the leftover width and pushes
		// the wrap-content close button to the right end.
		View emptyView = new View(context);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		addView(emptyView, layoutParams);

		WjOperationButton3 closeMoreButton = new WjOperationButton3(context);
		closeMoreButton.setImageDrawable(context.getResources().getDrawable(R.drawable.up));
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		addView(closeMoreButton, layoutParams);

		closeMoreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreHandler.getInstance().showCurrentBoard();
				CoreHandler.getInstance().showSomeWord(null);
			}
		});

	}

	@NonNull
	@Override
	protected WjButton getWjButton() {
		return null;
	}
}
