/*
 * Builds a four-row vertical coding keyboard: three rows of lettered keys from the Line1–Line3
 * tables, laid out by layoutLine, then a row of operation keys. Before each table row the
 * constructor sets the color and secondColor fields, which getWjButton copies into every
 * Wj2MaButton it creates, so a colour change must come before the layoutLine call it is meant for.
 * Table entries whose first string is 笔画 or 通配 are taken by dealSpecialButton and built as
 * WjOperationButton instead. Every key action is passed to the CoreHandler singleton.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

public class Wj2MaBoard extends WjInputBoard {
	/**
	 * Used both as a label in Line3 and as a case label in dealSpecialButton, so the two uses must
	 * stay the same string for the special key to be built; a newline separates its two
	 * characters.
	 */
	public static final String 笔画 = "笔\n画";
	public static final String 通配 = "通\n配";
	/**
	 * Each inner array is one key's three strings, given to setContent. The first string is what
	 * dealSpecialButton tests. For this row, a down slip sends the digit taken from the letter's
	 * position in QWERTYUIOP, not the second string.
	 */
	String[][] Line1 = {{"Q", "1╰", "金心"}, {"W", "2丿", "贝貝"}, {"E", "3丨", "囗阝"}, {"R", "4一", "又"},
		{"T", "5丶", "之廴"}, {"Y", "6ㄥ", "月乙"}, {"U", "7フ", "冂匚"}, {"I", "8丷", "大匕"},
		{"O", "9九", "厶戈"}, {"P", "0十", "攵虫"}};
	/**
	 * On a down slip, a third string from the symbol list is sent as is. For example, S sends “.
	 * The ； key sends ； before any other check.
	 */
	String[][] Line2 = {{"A", "╰", "扌"}, {"S", "丿", "“"}, {"D", "丨", "言讠"}, {"F", "一", "”"},
		{"G", "丶", ""}, {"H", "乚", "宀ク"}, {"J", "フ", "亻"}, {"K", "八", "："},
		{"L", "九", "氵"}, {"；", "十", "疒广"}};
	/**
	 * With nine entries this row gets the getMargins(9) spacing. The first and last entries become
	 * the two special keys. Z has no listed symbol, no QWERTYUIOP letter and no 丶 second string,
	 * so a down slip falls through and sends "z".
	 */
	String[][] Line3 = {{笔画 , "", ""}, {"Z", "足鱼", "灬鸟"}, {"X", "皿", "小忄"}, {"C", "寸艹", "廾廿"},
		{"V", "土", "？"}, {"B", "日", "！"}, {"N", "口", "，"}, {"M", "木", "。"}, {通配, "", ""}};
	public Wj2MaBoard(Context context) {
		super(context);

		// The three letter rows are each added with weight 1 out of this sum of 4.
		setWeightSum(4f);
		setOrientation(LinearLayout.VERTICAL);

		// These colours are read only when keys are created, so each pair must be set before the
		// layoutLine call whose row should use it.
		setColor(Color.RED);
		setSecondColor(Color.BLACK);
		layoutLine(Line1, 1);
		setColor(Color.BLUE);
		setSecondColor(Color.BLACK);
		layoutLine(Line2, 1);
		setColor(Color.BLACK);
		setSecondColor(getResources().getColor(R.color.wj2msymbolcolor));
		layoutLine(Line3, 1);
		addOperationLine();
		setSplitMotionEventEnable(this, false);
	}
	/**
	 * getWjButton copies these ints into each new key, so changing them later does not recolour
	 * keys that already exist.
	 */
	private int color, secondColor;
	public void setColor(int color) {
		this.color = color;
	}
	public void setSecondColor(int secondColor) {
		this.secondColor = secondColor;
	}

	@Override
	@NonNull
	protected WjButton getWjButton() {
		Wj2MaButton button = new Wj2MaButton(getContext());
		button.setColor(color);
		button.setSecondColor(secondColor);
		return button;
	}
	@Override
	protected boolean dealSpecialButton(String[] content, LinearLayout lineLayout, LinearLayout.LayoutParams lp) {
		WjButton button = null;
		switch (content[0])
		{
			case 笔画:
				button = new WjOperationButton(getContext());
				button.setSlipable(new WjButton.ISlipable() {
					@Override
					public void Slip(View v, WjButton.Diretion direction) {
						WjOperationButton wjOperationButton = (WjOperationButton)v;
						// The text is recoloured before entering the state, and the same button is
						// passed in.
						wjOperationButton.setTextColor(getResources().getColor(R.color.wj2msbihuabolcolor));
						CoreHandler.getInstance().enterBihuaState(wjOperationButton);
					}
				});
				break;
			case 通配:
				button = new WjOperationButton(getContext());
				button.setSlipable(new WjButton.ISlipable() {
					@Override
					public void Slip(View v, WjButton.Diretion direction) {
						// Sends "?" as a code, not as a symbol.
						CoreHandler.getInstance().inputCode("?");
					}
				});
				break;
		}
		if (button != null)
		{
			// Shared styling is applied after the case-specific slip action, and setContent comes
			// last.
			button.setBackground(getResources().getDrawable(R.drawable.button_background));
			button.setTextColor(Color.BLACK);
			button.setGravity(Gravity.CENTER);
			button.setContent(content);
		}
		else
		{
			return false;
		}
		lineLayout.addView(button, lp);
		return true;
	}
	@Override
	protected void addOperationLine(float weight) {
		LinearLayout line = new LinearLayout(getContext());
		LinearLayout.LayoutParams lineLayp = new LayoutParams(LayoutParams.MATCH_PARENT
				  											, LayoutParams.WRAP_CONTENT
				  											, weight);
		
		lineLayp.topMargin = (int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
		lineLayp.height = 0;
		addView(line, lineLayp); 
		line.setWeightSum(9);
		LinearLayout.LayoutParams lp = getLayoutParams0();
		
		// This is 2.5% of screen width, used as vertical padding on several keys. For example,
		// 1080 px gives 27.
		final int padding = (int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
		// Only the first key loses the left margin that getLayoutParams0 adds; every later key
		// gets fresh params with the margin kept.
		lp.setMargins(0, 0, 0, 0);
		WjOperationButton button = new WjOperationButton(getContext());
		button.setText("123");
		WjButton.ISlipable numberSlipAction = new WjButton.ISlipable() {
			public void Slip(View v, WjButton.Diretion direction) {
				CoreHandler.getInstance().showNumberBoard(null);
			}
		};
		button.setSlipable(numberSlipAction);
		button.setGravity(Gravity.CENTER);
		line.addView(button, lp);
		lp = getLayoutParams0();
		button = new WjOperationButton(getContext());
		button.setText("符");
		WjButton.ISlipable symbolSlipAction = new WjButton.ISlipable() {
			public void Slip(View v, WjButton.Diretion direction) {
				CoreHandler.getInstance().showSymbolBoard(null);
			}
		};
		button.setSlipable(symbolSlipAction);
		button.setGravity(Gravity.CENTER);
		line.addView(button, lp);
		lp = getLayoutParams0();
		WjOperationButton2 imageButton = new WjOperationButton2(getContext());
		imageButton.setPadding(10, 10, 10, 10);
		imageButton.setImageResource(R.drawable.emoji);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreHandler.getInstance().showEmojiBoard(null);
			}
		});
		line.addView(imageButton, lp);
		lp = getLayoutParams0();
		imageButton = new WjOperationButton2(getContext());
		imageButton.setImageResource(R.drawable.en);
		imageButton.setPadding(0, padding, 0, padding);
		line.addView(imageButton, lp);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the Runnable from getReturnAction, which calls showWj2MaBoard.
				CoreHandler.getInstance().showEnglishBoard(getReturnAction());
			}
		});
		lp = getLayoutParams0();
        imageButton = new WjOperationButton2(getContext());
        imageButton.setImageResource(R.drawable.space);
        imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreHandler.getInstance().inputSpace();
			}
        });
        line.addView(imageButton, lp);
        lp = getLayoutParams0();
        button = new WjOperationButton(getContext());
		button.setTextSize(13);
		button.setPadding(0, padding, 0, padding);
		button.setText("造词");
		WjButton.ISlipable slipAction = new WjButton.ISlipable() {
			public void Slip(View v, WjButton.Diretion direction) {
				CoreHandler.getInstance().enterZaoCi("，");
			}
		};
		button.setSlipable(slipAction);
		button.setGravity(Gravity.CENTER);
		line.addView(button, lp);
		lp = getLayoutParams0();
		imageButton = new WjOperationButton2(getContext());
		imageButton.setImageResource(R.drawable.delete);
		line.addView(imageButton, lp);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreHandler.getInstance().inputBackspace();
			}
		});
		// A tap deletes once through the click listener; the same backspace call is also set as
		// the button's repeat runnable.
		Runnable r = new Runnable() {
			public void run() {
				CoreHandler.getInstance().inputBackspace();
			}
		};
		imageButton.setRepeatRunnable(r);
		lp = getLayoutParams0();
		button = new WjOperationButton(getContext());
		button.setGravity(Gravity.CENTER);
		// Unlike the keys labelled with setText, this one gets a three-string content array.
		button.setContent(new String[]{"Del", "", ""});
		button.setPadding(0, padding, 0, padding);
		button.setSlipable(new WjButton.ISlipable() {
			@Override
			public void Slip(View v, WjButton.Diretion direction) {
				CoreHandler.getInstance().inputBiHuaOrDelete();
			}
		});
		line.addView(button, lp);
		lp = getLayoutParams0();
		imageButton = new WjOperationButton2(getContext());
		imageButton.setImageResource(R.drawable.enter);
		imageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CoreHandler.getInstance().inputEnter();
			}
		});
		line.addView(imageButton, lp);
	}
	@Override
	@NonNull
	protected Runnable getReturnAction() {
		
		// A new Runnable is made on every call.
		return new Runnable() {
			public void run() {
				CoreHandler.getInstance().showWj2MaBoard();
			}
		};
	}
}
