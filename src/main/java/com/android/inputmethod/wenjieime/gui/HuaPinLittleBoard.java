/*
 * Builds a pinyin picker around a centre button from a LittleBoardConfig, then follows the finger
 * to pick one entry. setConfig places yun1 in a top row, yun2 in an optional left column, and the
 * centre button plus an optional yun3 line in a right area, registering every button in views.
 * Move highlights the registered button under the raw touch point. getChoicePinyin returns that
 * button's text and resets the choice to the centre. setConfig adds views without clearing any, so
 * a second call stacks another layout.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

import java.util.ArrayList;
import java.util.List;

public class HuaPinLittleBoard extends LinearLayout {
	/**
	 * Current choice: null until setConfig runs, then the centre button, and reset to the centre
	 * after each getChoicePinyin.
	 */
	LittleButton choicedButton = null;
	LittleButton centerButton = null;
	/**
	 * Buttons in creation order: yun1, yun2, yun3, then the centre. Move tests them in this order,
	 * and the first hit wins.
	 */
	List<LittleButton> views = new ArrayList<>();


	public HuaPinLittleBoard(Context context) {
		super(context);

		setBackgroundColor(getResources().getColor(R.color.little_board_color));
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setConfig(LittleBoardConfig config) {
		// The top row takes getTopLineWeightInBoard of this sum and the centre line takes the
		// rest; for example, a height of 5 with top weight 1 splits the board 1:4.
		setWeightSum(config.getHeight());

		LinearLayout rowLine = new LinearLayout(getContext());
		addView(rowLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, config.getTopLineWeightInBoard()));
		rowLine.setGravity(Gravity.RIGHT);
		rowLine.setOrientation(LinearLayout.HORIZONTAL);
		rowLine.setWeightSum(config.getTopLineWeightSum());

		LinearLayout centerLine = new LinearLayout(getContext());
		addView(centerLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, getWeightSum() - config.getTopLineWeightInBoard()));
		centerLine.setOrientation(LinearLayout.HORIZONTAL);
		centerLine.setWeightSum(config.getBottomLineWeightSum());

		LinearLayout rightArea = new LinearLayout(getContext());
		rightArea.setOrientation(LinearLayout.VERTICAL);
		rightArea.setWeightSum(config.getRightAeraWeightSum());

		LinearLayout verticalCenterLine = null;
		LinearLayout lastLine = null;

		LinearLayout centerYunLine = new LinearLayout(getContext());
		centerYunLine.setWeightSum(config.getCenterLineWeightSum());

		// With yun2, the centre line splits into a left column of weight getLeftRowWeight and
		// rightArea taking the remainder; without yun2, rightArea fills the whole centre line.
		if (config.hasYun2()) {
			verticalCenterLine = new LinearLayout(getContext());
			verticalCenterLine.setOrientation(LinearLayout.VERTICAL);
			verticalCenterLine.setWeightSum(config.getLeftRowWeightSum());

			centerLine.addView(verticalCenterLine, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, config.getLeftRowWeight()));

			centerLine.addView(rightArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, centerLine.getWeightSum() - config.getLeftRowWeight()));
			centerYunLine.setGravity(Gravity.LEFT);
		} else {
			if (config.getCenterYun().equals("a")) centerYunLine.setGravity(Gravity.LEFT);
			else centerYunLine.setGravity(Gravity.CENTER);
			centerLine.addView(rightArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// With yun3, rightArea divides between the centre line (getCenterLineWeight) and a last
		// line taking the rest; otherwise only the centre line is added.
		if (config.hasYun3()) {
			rightArea.addView(centerYunLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, config.getCenterLineWeight()));
			lastLine = new LinearLayout(getContext());

			if (config.hasYun2()) {
				lastLine.setGravity(Gravity.LEFT);
			} else {
				lastLine.setGravity(Gravity.CENTER);
			}

			rightArea.addView(lastLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, rightArea.getWeightSum() - config.getCenterLineWeight()));
			lastLine.setWeightSum(config.getLastLineWeightSum());
		} else {
			rightArea.addView(centerYunLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, config.getCenterLineWeight()));
		}

		for (String yun: config.getYun1()) {
			LittleButton littleButton = new LittleButton(getContext());

			int n = 0;
			// Labels longer than two characters get extra bottom padding. For example, on a
			// 1080-pixel-wide screen, a four-character label has n = 2 and a bottom padding of
			// 1080 × (0.02 + 0.155) = 189 pixels.
			if (yun.length() > 2) n = yun.length() - 2;

			littleButton.setPadding(5,10,5, (int) (CoreHandler.getScreenWidth(getContext()) * (n * 0.01 + 0.155)));
			littleButton.setText(yun);
			littleButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			views.add(littleButton);
			rowLine.addView(littleButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, config.getTopLineUnitWidth()));
		}

		for (String yun: config.getYun2()) {
			LittleButton littleButton = new LittleButton(getContext());
			littleButton.setPadding(10,0,10,0);
			littleButton.setText(yun);


			littleButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			views.add(littleButton);
			// verticalCenterLine exists only when hasYun2 is true, so this loop needs getYun2 to
			// be empty otherwise.
			verticalCenterLine.addView(littleButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, config.getTopLineUnitWidth()));
		}

		for (String yun: config.getYun3()) {
			LittleButton littleButton = new LittleButton(getContext());

			int n = 0;
			if (yun.length() > 2) n = yun.length() - 2;
			// Top padding scales with rightArea's weight sum: 0.6 of it for labels of up to two
			// characters, plus 0.03 per extra character.
			int padding = (int) (rightArea.getWeightSum() * (0.6 + n * 0.03));
			littleButton.setPadding(5, padding, 5, 10);
			littleButton.setText(yun);
			littleButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			views.add(littleButton);
			// Labels over three characters get 10% more width. lastLine exists only when hasYun3
			// is true, so getYun3 must be empty otherwise.
			float btnWeight = yun.length() > 3 ? 1.1f : 1;
			lastLine.addView(littleButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, config.getTopLineUnitWidth() * btnWeight));
		}

		LittleButton littleButton = new LittleButton(getContext());
		littleButton.setText(config.getCenterYun());
		littleButton.setGravity(Gravity.CENTER);
		centerYunLine.addView(littleButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, config.getCenterButtonWeight()));
		centerButton = littleButton;
		// The centre is the default choice, so a gesture that never reaches another button yields
		// the centre pinyin.
		choicedButton = centerButton;
		views.add(littleButton);
	}

	public void Move(MotionEvent e){
		boolean has = false;
		for (LittleButton button:views){
			if (WjButton.isTouchPointInView(button, e.getRawX(), e.getRawY())){
				has = true;
				choicedButton = button;
				// The centre button is never highlighted.
				if (choicedButton != centerButton){
					choicedButton.setChoiced(true);
				}
				break;
			}
		}
		// Other buttons are cleared only when the touch lands on some button; outside all of them,
		// the previous highlight and choice stay.
		if (has){
			for (LittleButton button:views){
				if (button != choicedButton){
					button.setChoiced(false);
				}
			}
		}
	}

	public String getChoicePinyin(){
		if (choicedButton == null) return "";
		String pinyin = choicedButton.getText().toString();
		choicedButton.setChoiced(false);
		// Resetting to the centre makes the next gesture start from the default choice.
		choicedButton = centerButton;
		return pinyin;
	}

}
