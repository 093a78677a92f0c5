/*
 * A text view key that draws a main label plus up to two smaller labels at its right edge, and
 * turns a press and its release into one of five directions. On ACTION_DOWN, onTouchEvent records
 * whether the press began inside the view and swaps in a pressed background. On ACTION_UP it
 * classifies the release point and hands the direction to the ISlipable set with setSlipable, or
 * to onSLip when none is set. The fields isTouchMe and drawable carry state from the down event to
 * the up or cancel event. content stays ButtonContent.EMPTY until setContent replaces it.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

/**
 * 输入板上的按钮
 * 一个按钮由以下内容组成
 * 1.一级内容（主文字），二级内容（右下角），可能有三级内容（二级内容上方）
 * 2.按钮可能有四个方向的滑动状态
 * 3.(禁用)
 */
public class WjButton extends AppCompatTextView {
    /**
     * Receiver of the direction on release; while it is null, onSLip is called instead.
     */
    ISlipable slipable = null;
    ButtonContent content = ButtonContent.EMPTY;

    //---------------- default value ----------------//
    TextPaint paint = null;
    /**
     * Set on ACTION_DOWN only when the press begins inside the view, and cleared on every
     * ACTION_UP, so a release gives a direction only if the press started on this key.
     */
    boolean isTouchMe=false;
    /**
     * Background saved on ACTION_DOWN so it can be put back on ACTION_UP or ACTION_CANCEL.
     */
    Drawable drawable=null;
    //---------------- get/set ----------------//
    public void setSlipable(ISlipable slipable) {this.slipable = slipable;}

    /**
     * Builds a fresh ButtonContent from the strings and shows only its main part as the view's
     * text; the second and third parts are painted in onDraw.
     */
    public void setContent(String[] strings) {
        content = new ButtonContent(strings);
        setText(content.getMain());
    }

    /**
     * Callback that receives the released view and its direction; the board and key classes supply
     * their own.
     */
    public interface ISlipable
    {
        void Slip(View view,Diretion diretion);
    }
    /**
     * Fallback used when no ISlipable is set; it only logs the direction's name.
     */
    public void onSLip(View view,Diretion diretion){Log.i("debug",diretion.name());}
    public enum Diretion{UP,DOWN,LEFT,RIGHT,INSIDE};

    /**
     * Only this constructor runs init, so views made from XML attributes keep the text size and
     * color those attributes give.
     */
    public WjButton(Context context) {
        super(context);
        init();
    }

    public WjButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WjButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonContent getContent() {return content;}

    private void init() {
        setTextSize(15);
        setTextColor(getResources().getColor(R.color.textcolor));
    }

    /**
     * Builds a new right-aligned paint on each call, with text size 4% of the screen width; a
     * 1080-pixel-wide screen gives 43.2.
     */
    public TextPaint getMyPaint() {
        paint =new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.wj2msymbolcolor));
        paint.setTextSize(CoreHandler.getScreenWidth(getContext()) * 0.04f);
        paint.setTextAlign(Paint.Align.RIGHT);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x is the measured width less both paddings, used as the right edge of the right-aligned
        // small labels.
        float x=getMeasuredWidth()-(getPaddingRight()+getPaddingLeft());
        float y = getMeasuredHeight() - getPaddingBottom();
        Paint.FontMetrics fontMetrics = getMyPaint().getFontMetrics();
        // leading minus the negative ascent gives one small-text line height, so the third label
        // sits one line above the second.
        float offset = fontMetrics.leading - fontMetrics.ascent;
        drawSecondContent(canvas,x,y);
        drawThirdContent(canvas,x,y-offset);
    }
    void drawSecondContent(Canvas canvas,float x,float y){
        if(content.hasSecond()) canvas.drawText(content.getSecond(), x, y, getMyPaint());

    }
    void drawThirdContent(Canvas canvas,float x,float y){
        if(content.hasThird()) canvas.drawText(content.getThird(), x, y, getMyPaint());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still runs so the base view's own touch handling happens, but its result is
        // ignored and true is always returned, so this view keeps getting the later events of the
        // gesture.
        super.onTouchEvent(event);
        // Raw screen coordinates are used because isTouchPointInView compares against the view's
        // on-screen location.
        boolean isInside = isTouchPointInView(this, event.getRawX(), event.getRawY());
        switch (event.getAction()){
            case MotionEvent.ACTION_CANCEL:
                //---------------- cancel the press effect ----------------//
                if(drawable!=null) setBackground(drawable);
                break;
            case MotionEvent.ACTION_DOWN:
                //---------------- if in is true ----------------//
                //---------------- the later action can be made ----------------//
                if(isInside) isTouchMe =true;
                //---------------- does the press effect ----------------//
                drawable=getBackground();
                // The pressed background is only applied when there is an earlier background to
                // restore later.
                if(drawable!=null) {
                    setBackground(getContext().getResources().getDrawable(R.drawable.click_background));
                }
                break;
            case MotionEvent.ACTION_UP:
                //---------------- get the final slip result ----------------//
                Diretion ret = null;
                // ret stays null if the press did not begin inside, and then no slip is made. A
                // release outside is split into four triangles by the view's two diagonals.
                if (!isInside && isTouchMe) {
                    //---------------- top triangle line ----------------//
                    float w=getMeasuredWidth(),h=getMeasuredHeight();
                    // aboveMainDiagonal is true above the top-left to bottom-right diagonal (y grows
                    // downward), and aboveAntiDiagonal above the other one. With w=100, h=50 and a
                    // release at (50, -20), both tests are 25 > -20, so the result is UP.
                    boolean aboveMainDiagonal=h/w*event.getX()>event.getY();
                    //---------------- bottom triangle line ----------------//
                    boolean aboveAntiDiagonal=-h/w*event.getX()+h>event.getY();
                    if (aboveMainDiagonal&&aboveAntiDiagonal) ret = Diretion.UP;
                    else if(!aboveMainDiagonal&&aboveAntiDiagonal)ret=Diretion.LEFT;
                    else if(aboveMainDiagonal&&!aboveAntiDiagonal)ret=Diretion.RIGHT;
                    else if(!aboveMainDiagonal&&!aboveAntiDiagonal)ret=Diretion.DOWN;
                }else if (isInside && isTouchMe) ret = Diretion.INSIDE;
                //---------------- do slip operation ----------------//
                if (isEnabled() && ret != null) {
                    // Only an enabled key acts; a disabled key still shows and then resets the
                    // pressed background.
                    if (slipable != null) slipable.Slip(this, ret);
                    else onSLip(this,ret);
                }
                //---------------- if the finger has been up,no operations can be made ----------------//
                isTouchMe =false;
                //---------------- reset the background ----------------//
                setBackground(drawable);
                break;
        }
        return true;
    }

    /**
     * 判断一个坐标是否在View中
     */
    public static boolean isTouchPointInView(View view, float X, float Y){
        // Returns true when the screen point lies in the view's on-screen rectangle, edges
        // included; a null view gives false.
        if(view == null){
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return (X >= left && X <= right ) && (Y>=top&& Y<=bottom);
    }
}
