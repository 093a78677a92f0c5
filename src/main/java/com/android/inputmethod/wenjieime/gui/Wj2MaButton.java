/*
 * Draws one coding key and turns slips into input for CoreHandler. A single static slip handler is
 * shared by every instance. A down slip checks, in order: the ； key, a third string found in the
 * symbol list, a letter in QWERTYUIOP (sent as a digit), a 丶 second string (sent as 、), and
 * otherwise the plain code that every other direction sends. drawSecondContent paints both the
 * third and the second strings in small text, using the colours set by the board.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

import java.util.Locale;

public class Wj2MaButton extends WjButton {
	
	int color, secondColor;
	public void setColor(int color) {
		this.color = color;
	}
	public void setSecondColor(int secondColor) {
		this.secondColor = secondColor;
	}
	public static final String QWERTYUIOP = "QWERTYUIOP";
	/**
	 * Uses String.contains, so any substring of the list counts, including a run such as “” and
	 * not just single characters.
	 */
	private static boolean isContains(String text) {
		String symbol = "0123456789，、。！？：、“”";
		return symbol.contains(text);
	}
	static WjButton.ISlipable slipable = new WjButton.ISlipable() {
		@Override
		public void Slip(View v, WjButton.Diretion direction) {
			Wj2MaButton button = (Wj2MaButton)v;
			switch (direction)
			{
				    case DOWN:
					String main = button.getContent().getMain();
					boolean hasSecond = button.getContent().hasSecond();
					String secondContent = button.getContent().getSecond();
					if (main.equals("；"))
					{
						CoreHandler.getInstance().inputSymbol("；");
						return;
					}
					if (button.getContent().hasThird() && isContains(button.getContent().getThird()))
					{
						CoreHandler.getInstance().inputSymbol(button.getContent().getThird());
					}
					else if (QWERTYUIOP.contains(main))
					{
						// Q gives 1 and O gives 9. P has index 9, so it gives 10, which is then
						// wrapped to 0.
						int input = QWERTYUIOP.indexOf(main) + 1;
						input = input > 9 ? 0 : input;
						CoreHandler.getInstance().inputSymbol(String.valueOf(input));
					}
					else if (hasSecond && secondContent.equals("丶"))
					{
						CoreHandler.getInstance().inputSymbol("、");
					}
					else
					{
						normalAction(button);
					}
					break;
				    default:
					normalAction(button);
					break;
			}
		}
		// Lower-cases with Locale.ROOT so device locale rules cannot change the letters. The
		// full-width ； maps to ASCII ";" only on non-down slips, because the down branch returns
		// earlier.
		private void normalAction(Wj2MaButton button) {
			String content = button.getContent().getMain();
			content = content.toLowerCase(Locale.ROOT);
			if (content.equals("；"))
			{
				content = ";";
			}
			CoreHandler.getInstance().inputCode(content);
		}
	};
	public Wj2MaButton(Context c) {
		super(c);
			setTextSize(20);
			setPadding(6, 6, 6, 12);
			
			setBackground(c.getResources().getDrawable(R.drawable.button_background));
			setSlipable(slipable);
	}
	@Override
	void drawSecondContent(Canvas c, float x, float y) {
		TextPaint paint = getMyPaint();
		// The size is 0.04 × 0.7 = 2.8% of screen width. For example, 1080 px gives about 30.2.
		paint.setTextSize(CoreHandler.getScreenWidth(getContext()) * 0.04f * 0.7f);

		if (this.content.hasThird())
		{
			String third = this.content.getThird();
			// A multi-character third string is black and a single character uses secondColor. A
			// listed symbol overrides both with the symbol colour.
			if (third.length() > 1)
			{
			    paint.setColor(Color.BLACK);

			}
			else
			{
			    paint.setColor(secondColor);
			}
			if (isContains(third))
			{
				paint.setColor(getResources().getColor(R.color.wj2msymbolcolor));
			}
			c.drawText(third, x, y, paint);
		}
		if (this.content.hasSecond())
		{
			paint.setColor(color);
			
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float fontHeight = -fontMetrics.ascent + fontMetrics.leading;
			String secondContent = this.content.getSecond();
			// Only the first and last characters are drawn. For a one-character string they are
			// the same, and the left draw is skipped.
			String left = secondContent.substring(0, 1);
			String right = secondContent.substring(secondContent.length() - 1, secondContent.length());
			
			// Draws one font height plus 2 above y. The ascent is negative, so negating it gives a
			// positive height.
			float lastY = y - fontHeight - 2;
			c.drawText(right, x, lastY, paint);
			
			boolean isContains = isContains(left);
			float[] widths = new float[1];
			paint.getTextWidths(right, widths);
			// Moves left by the width of the right character so the left character sits in front
			// of it.
			x -= widths[0];
			if (isContains)
			{
				paint.setColor(getResources().getColor(R.color.wj2msymbolcolor));
			}
			if (secondContent.length() > 1)
			c.drawText(left, x, lastY, paint);
		}
	}
	@Override
	void drawThirdContent(Canvas c, float x, float y) {
		// The third string is already drawn inside drawSecondContent.
		return;
	}
}
