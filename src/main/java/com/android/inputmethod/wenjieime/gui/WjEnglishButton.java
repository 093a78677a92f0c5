/*
 * A key for the English board that types according to how its press ended. A downward release
 * types the second label, with spacing added around some punctuation while the "isthinking"
 * setting is on. Any other release types a comma, a digit, or the main label in the current case
 * as code. The case flag isUpCase and the quote toggle isDoubleInput are static, so all keys share
 * them. The second label is drawn near the bottom right instead of at the padding edge.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 英文输入板的按钮
 */

public class WjEnglishButton extends WjButton {
    /**
     * One handler shared by all English keys; the constructor installs it on each.
     */
    static WjButton.ISlipable slipable = new WjButton.ISlipable() {
            @Override
            public void Slip(View view, Diretion diretion) {
                WjEnglishButton wjButton = (WjEnglishButton) view;
                boolean isthinking = IMESet.getBoolean("isthinking", true);
                switch (diretion) {
                    case DOWN:
                        if (wjButton.getContent().hasSecond()) {
                            CoreHandler.getInstance().ridSpaceBeforeCusor();
                            String second = wjButton.getContent().getSecond();
                            // With "isthinking" on, double quotes alternate: the first gives " \""
                            // and the next gives "\" ", so a pair wraps a phrase.
                            if ("\"".contains(second)&&isthinking) {
                                if (isDoubleInput) {
                                    CoreHandler.getInstance().inputSymbol( second+" ");
                                } else {
                                    CoreHandler.getInstance().inputSymbol(" "+second);
                                }
                                isDoubleInput = !isDoubleInput;
                            }
                            else if ("[({<".contains(second)&&isthinking) CoreHandler.getInstance().inputSymbol(" "+second);
                            else if (".?!,;:])}>".contains(second)&&isthinking) CoreHandler.getInstance().inputSymbol(second+" ");
                            else CoreHandler.getInstance().inputSymbol(second);
                        }
                        break;
                    // UP, LEFT, RIGHT and INSIDE all land here.
                    default:
                        if (wjButton.getContent().getMain().equals(",")){
                            CoreHandler.getInstance().ridSpaceBeforeCusor();
                            CoreHandler.getInstance().inputSymbol(isthinking?", ":",");
                        }
                        else if(Pattern.compile("[0-9]").matcher(wjButton.getContent().getMain()).matches()){
                            CoreHandler.getInstance().inputSymbol(wjButton.getContent().getMain());
                        }
                        else CoreHandler.getInstance().inputCode(wjButton.getTextWithCase());
                        break;
                }
            }
        };
    float upSize;
    float downSize;
    /**
     * Static, so the open/close state of the double quote carries across every key.
     */
    static boolean isDoubleInput=false;
    public static boolean isUpCase=false;

    public static void changeIsUpCase() {
        isUpCase = !isUpCase;
    }

    public WjEnglishButton(Context context) {
        super(context);
        // Upper-case labels use 2.5% of the screen width and lower-case 2.75%, 27 and 29.7 on a
        // 1080-pixel-wide screen.
        upSize=CoreHandler.getScreenWidth(context)*0.025f;
        downSize=CoreHandler.getScreenWidth(context)*0.0275f;

        setGravity(Gravity.TOP|Gravity.LEFT);
        // The negative top padding lifts the top-left label above the default padding edge.
        setPadding(5,-10,5,0);
        setBackground(context.getResources().getDrawable(R.drawable.button_background));
        setSlipable(slipable);
    }

    @Override
    public void setContent(String[] strings) {
        super.setContent(strings);
        // The base method sets the plain main text first; this replaces it with the cased text and
        // matching size.
        setTextWithCase();
    }

    public void setTextWithCase() {
        setText(getTextWithCase());
        if(isUpCase) setTextSize(upSize);
        else setTextSize(downSize);
    }

    @NonNull
    private String getTextWithCase() {
        String ret="";
        if (isUpCase) {
            ret = getContent().getMain().toUpperCase();
        } else {
            ret = getContent().getMain().toLowerCase(Locale.ROOT);
        }
        return ret;
    }

    @Override
    void drawSecondContent(Canvas canvas, float x, float y){
        if(getContent().hasSecond()){
            float s_x=getMeasuredWidth()-(getPaddingRight()+getPaddingLeft());
            // The y passed in is ignored; the label's baseline sits at 85% of the key's height, 85
            // pixels on a 100-pixel key.
            float s_y=getMeasuredHeight()*0.85f;
            Paint myPaint = getMyPaint();
            myPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(getContent().getSecond(), s_x, s_y, myPaint);
        }
    }


}
