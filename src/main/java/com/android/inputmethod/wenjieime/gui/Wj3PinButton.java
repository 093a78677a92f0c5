/*
 * Handles and draws one pinyin key through a static slip handler shared by all instances. S, Z and
 * C send their upper-case main string on an up, right or down slip. A down slip on the ， or ； key
 * sends it as a symbol. Other down slips map some second strings to symbols, and all other
 * directions send the lower-cased main string as a code. setContent adjusts size and padding for
 * three particular keys, and the draw overrides paint longer second and third strings whole.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

import java.util.Locale;

public class Wj3PinButton extends WjButton {
	static WjButton.ISlipable slipable = new WjButton.ISlipable() {
			@Override
			public void Slip(View v, WjButton.Diretion direction) {

				Wj3PinButton button = (Wj3PinButton)v;
				ButtonContent bc = button.getContent();
				String main = bc.getMain(), second = bc.getSecond();
				switch (direction)
				{
						// For keys other than S, Z and C, up and right slips send nothing. Only
						// the default branch lower-cases the code.
						case UP:
						if (main.equals("S") || main.equals("Z") || main.equals("C"))
								CoreHandler.getInstance().inputCode(main);
						break;
						case RIGHT:
						if (main.equals("S") || main.equals("Z") || main.equals("C"))
								CoreHandler.getInstance().inputCode(main);
						break;
						case DOWN:

						if (main.equals("S") || main.equals("Z") || main.equals("C"))
								CoreHandler.getInstance().inputCode(main);
						else if (main.equals("，") || main.equals("；"))
								CoreHandler.getInstance().inputSymbol(main);
						else
								if (bc.hasSecond())
								{
										// uan and ian send the digits that the board shows as
										// their third strings.
										if (second.equals("uan"))
												CoreHandler.getInstance().inputSymbol("7");
										else if (second.equals("ian"))
												CoreHandler.getInstance().inputSymbol("8");
										else if (second.equals("—") || second.equals("…"))
										{
												// The dash and ellipsis are doubled. For example, …
												// becomes …… .
												CoreHandler.getInstance().inputSymbol(second + second);
										}
										else if (second.equals("n"))
										{
												// the "n" key inputs nothing on a downward slip
										}
										else
										{
												// Second strings of three or more characters are not
												// sent.
												if (second.length() < 3)
												{
														CoreHandler.getInstance().inputSymbol(second);
												}
										}
								}

								break;
						default:
						// A key whose main string is n sends the code v.
						if (main.equals("n"))
								main = "v";

						main = main.toLowerCase(Locale.ROOT);
						CoreHandler.getInstance().inputCode(main);
								break;
				}

			}

	};
	public Wj3PinButton(Context context) {
		super(context);
		setTextSize(20);
		setPadding(6, 6, 0, 18);
		setBackground(context.getResources().getDrawable(R.drawable.button_background));
		// Because the constructor calls this method, an override in a subclass runs before that
		// subclass's field initializers.
		setSlipable(getSlipable());
	}
	WjButton.ISlipable getSlipable()
	{
			return slipable;
	}
	@Override
	public void setContent(String[] content) {
		// super.setContent runs first so that getContent returns the new strings checked below.
		super.setContent(content);
		String main = getContent().getMain();
		if (main.equals("n"))
		{
				TextPaint paint = getPaint();
				// Adds 10 to the current text size rather than setting a fixed size.
				paint.setTextSize(paint.getTextSize() + 10);
				setPadding(12, -6, 0, 12);
				invalidate();
		}
		if (main.equals("；"))
		{
				setTextSize(16);
				int padding = 6;
				setPadding(padding * 2, 0, 0, (int)(padding * 2.5f));
		}
		if (main.equals("，"))
		{
				setPadding(12, -18, 0, 12);
		}
	}
	
	@Override
	void drawSecondContent(Canvas c, float x, float y) {
			if (!getContent().hasSecond())
					return;
			String second = getContent().getSecond();
			// The characters after the first are drawn underlined and right-aligned at x. The
			// first character is drawn further left by the summed widths of those characters. For
			// example, uan draws "an" underlined and "u" before it.
			if (second.equals("uan") || second.equals("ian"))
			{

					TextPaint paint = new TextPaint();
					paint.setAntiAlias(true);
					TextPaint myPaint = getMyPaint();
					paint.setColor(getPaint().getColor());
					myPaint.setColor(getPaint().getColor());
					paint.setTextSize(myPaint.getTextSize());
					paint.setUnderlineText(true);
					paint.setTextAlign(Paint.Align.RIGHT);
					String left = second.substring(0, 1);
					String right = second.substring(1);

					c.drawText(right, x, y, paint);

					float[] widths = new float[right.length()];
					myPaint.getTextWidths(right, widths);
					float span = 0;
					for (float width : widths)
					{
							span += width;
					}
					c.drawText(left, x - span, y, myPaint);
			}
			else if (second.length() <= 2 &&
				!second.equals("ng") && !second.equals("n"))
			{
					super.drawSecondContent(c, x, y);
			}
			else
			{
					if (content.hasSecond())
					{
							TextPaint myPaint = getMyPaint();
							myPaint.setColor(getPaint().getColor());
							c.drawText(content.getSecond(), x, y, myPaint);
					}
			}
	}

	@Override
	public TextPaint getMyPaint() {
			return super.getMyPaint();
	}
	
	@Override
	void drawThirdContent(Canvas c, float x, float y) {
			// A third string longer than one character is drawn whole in the text colour;
			// otherwise drawing goes to the parent.
			String third = getContent().getThird();
			if (getContent().hasThird() && third.length() > 1)
			{

					TextPaint myPaint = getMyPaint();
					myPaint.setColor(getPaint().getColor());
					c.drawText(content.getThird(), x, y, myPaint);
			}
			else
			{
					super.drawThirdContent(c, x, y);
			}
	}
}
