/*
 * Text button that shows one WordStructure, commits it through dealClickSelf when the slip
 * callback fires, and tints its text while pressed.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.structure.WordStructure;

public class CandidateButton extends WjButton{

	WordStructure wordStructure;
	int color;

	public CandidateButton(Context context) {
		super(context);

		// Text size scales with screen width; for example, a 1080-pixel-wide screen gives 1080 ×
		// 0.022 = 23.76.
		setTextSize(CoreHandler.getScreenWidth(context) * 0.022f);
		setEllipsize(TextUtils.TruncateAt.MIDDLE);
		setPadding(0, 2, 0, 2);
		setGravity(Gravity.CENTER);
		TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

		setSlipable(new ISlipable() {
			@Override
			public void Slip(View view, Diretion diretion) {
				CandidateButton button = (CandidateButton) view;
				button.getWordStructure().dealClickSelf();
			}
		});
	}

	public WordStructure getWordStructure() {
		return wordStructure;
	}

	public void setWordStructure(WordStructure wordStructure) {
		this.wordStructure = wordStructure;
		setText(wordStructure.getShowWord());
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The WjButton handling runs first. The colour saved on ACTION_DOWN is put back on UP or
		// CANCEL. Returning true for every action consumes the whole gesture, so the button keeps
		// receiving its later events.
		super.onTouchEvent(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				color = getCurrentTextColor();
				setTextColor(getResources().getColor(R.color.text_choiced_color));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setTextColor(color);
			default:
		}
		return true;
	}
}
