/*
 * Scrolling list of candidate rows. setWord splits the whole word list into LayoutInfo rows, and
 * an adapter renders each row as a CandidateBoard without a more button, reusing row views that
 * ListView hands back. Each row gets the current single-line flag and a minimum height of one
 * seventh of the screen width times the orientation's rate.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.model.LayoutInfo;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.List;

public class CandidateTableBoard extends ListView {
	List<WordStructure> words;
	boolean isSingleLine = true;

	public CandidateTableBoard(Context context) {
		super(context);
	}

	public void setSingleLine(boolean singleLine) {
		isSingleLine = singleLine;
	}

	public void setWord(final List<WordStructure> words) {
		this.words = words;
		// The adapter captures this list, so its count and items stay fixed until the next setWord
		// installs a new adapter.
		final List<LayoutInfo> layoutInfos = LayoutInfo.StatisticInfo(words);

		BaseAdapter baseAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return layoutInfos.size();
			}

			@Override
			public Object getItem(int position) {
				return layoutInfos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CandidateBoard boardView;
				if (convertView == null) {
					boardView = new CandidateBoard(parent.getContext(), false);
				} else {
					// Recycled views come only from this adapter, so the cast always holds.
					boardView = (CandidateBoard) convertView;
				}

				boardView.setSingleLine(isSingleLine);
				// For example, a 1080-pixel width with a rate of 0.7 gives 1080 × 0.7 / 7 = 108
				// pixels.
				boardView.setMinimumHeight(CoreHandler.isPortrait(parent.getContext()) ? (int)(CoreHandler.getScreenWidth(parent.getContext()) * CoreHandler.PORTRAIT_RATE / 7) : (int)(
						CoreHandler.getScreenWidth(parent.getContext()) * CoreHandler.LANDSCAPE_RATE / 7));
				boardView.setWord(words, layoutInfos.get(position));

                return boardView;
			}
		};

		setAdapter(baseAdapter);
	}
}
