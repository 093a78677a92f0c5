/*
 * Operation key with white 15 sp text at the top, padding of 1.2% of the screen width above and
 * below, and the operation background drawable. Its second label depends on orientation. In
 * portrait the second label is drawn separately below the main text. In landscape the two are
 * joined into one line of text.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

public class WjOperationButton extends WjButton{

    public WjOperationButton(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(15);
        setGravity(Gravity.TOP);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // A 1080 px wide screen gives (int) 12.96 = 12 px.
        int padding=(int)(CoreHandler.getScreenWidth(context)*0.012f);
        setPadding(0,padding,0,padding);
        setBackground(context.getResources().getDrawable(R.drawable.operation_background));
    }

    @Override
    public ButtonContent getContent() {
        return super.getContent();
    }

    @Override
    public void setContent(String[] content) {
        super.setContent(content);
    }

    public WjOperationButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WjOperationButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * In landscape, a main "↑" and a second "分词" become the text "↑分词". In portrait the text is
     * reset to the main part, and the second label is drawn centred at half the measured width at
     * the given y, using the text's colour and size.
     */
    @Override
    void drawSecondContent(Canvas canvas, float x,float y){
        if (!CoreHandler.isPortrait(getContext())){
            if(getContent().hasSecond()){
                setText(getContent().getMain()+getContent().getSecond());
            }
        }else if(getContent().hasSecond()){
            setText(getContent().getMain());
            int offx=getMeasuredWidth()/2;
            TextPaint paint=getMyPaint();
            paint.setColor(getPaint().getColor());
            paint.setTextSize(getPaint().getTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(getContent().getSecond(),offx,y,paint);
        }
    }
}
