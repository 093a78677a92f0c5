/*
 * Builds the English keyboard as a vertical stack: a number row, three letter rows and an
 * operation row, weighted 0.9 + 1 + 1 + 1 + 1 = 4.9 to match the weight sum. Each cell of Line0 to
 * Line3 is a {main, second, third} string triple. getWjButton supplies WjEnglishButton keys, and
 * dealSpecialButton builds image buttons for the "shift" and "think" cells. The operation row
 * wires its keys to CoreHandler to switch boards or to input space, backspace, enter and the like.
 * Shift flips the case flag that all WjEnglishButton keys share, then walks this board's view tree
 * to refresh every English key.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.structure.IReturnable;

/**
 * 英文输入板
 */

public class WjEnglishBoard extends WjInputBoard implements IReturnable {

    public WjEnglishBoard(Context context) {
        super(context);
        // The five row weights below add up to this sum, so together they fill the board's height.
        setWeightSum(4.9f);
        setOrientation(VERTICAL);
        // The number row is slightly shorter and its labels are centered, instead of the top-left
        // placement WjEnglishButton sets.
        LinearLayout numberLine = (LinearLayout) layoutLine(Line0,0.9f);
        for (int i=0;i<numberLine.getChildCount();i++) {
            ((WjButton) numberLine.getChildAt(i)).setGravity(Gravity.CENTER);
        }
        layoutLine(Line1,1.0f);
        layoutLine(Line2,1.0f);
        layoutLine(Line3,1.0f);
        addOperationLine(1.0f);
    }
    /**
     * Static and only set with a non-null runnable; the 中 key runs it after showing the function
     * board.
     */
    static Runnable returnAction;

    @Override
    public void setReturnAction(Runnable action) {
        if (action == null) return;
        WjEnglishBoard.returnAction = action;
    }

    /**
     * Cells are {main, second, third}; the second label is drawn at the bottom right and typed by
     * a downward release in WjEnglishButton.
     */
    String[][] Line0 = new String[][]{

        {"1", "", ""}, {"2", "", ""}, {"3", "", ""}, {"4", "", ""}, {"5", "", ""},
        {"6", "", ""}, {"7", "", ""}, {"8", "", ""}, {"9", "", ""}, {"0", "", ""}
    };
    String[][] Line1 = new String[][]{

        {"Q", "~", ""}, {"W", "@", ""}, {"E", "#", ""}, {"R", "$", ""}, {"T", "%", ""}, // 5按钮
        {"Y", "…", ""}, {"U", "&", ""}, {"I", "*", ""}, {"O", "(", ""}, {"P", ")", ""} // 5按钮
    };
    String[][] Line2 = new String[][]{

        {"A", "[", ""}, {"S", "]", ""}, {"D", "_", ""}, {"F", "+", ""}, {"G", "-", ""}, // 5按钮
        {"H", "=", ""}, {"J", "/", ""}, {"K", "\\", ""}, {"L", "|",""} // 4按钮
    };
    /**
     * The "think" and "shift" cells become image buttons in dealSpecialButton, not letter keys.
     */
    String[][] Line3 = new String[][]{

        {"think", "", ""}, {"Z", "'", ""}, {"X", "\"", ""}, {"C", ";", ""}, {"V", ":", ""}, // 5按钮
        {"B", "!", ""}, {"N", "?", ""}, {"M", ".", ""}, {"shift", "", ""} // 4按钮
    };

    static WjEnglishBoard instance;

    public static WjEnglishBoard getInstance(Context context) {
        // Made on the first call and reused afterwards, whatever context later callers pass.
        if (instance == null) instance = new WjEnglishBoard(context);
        return instance;
    }

    @NonNull
    @Override
    protected WjEnglishButton getWjButton() {
        return new WjEnglishButton(getContext());
    }

    @Override
    protected boolean dealSpecialButton(String[] content, LinearLayout linearLayout, LinearLayout.LayoutParams layoutParams) {
        WjOperationButton2 view = null;
        // Returns true only when a special button was built and added to the row.
        if (content[0].equals("shift")) {
            view = new WjOperationButton2(getContext());
            view.setImageResource(R.drawable.shift);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared case flag is flipped first, so the refresh below reads the new
                    // case on every key.
                    WjEnglishButton.changeIsUpCase();
                    reSetCase(WjEnglishBoard.this);
                }
            });
        } else if (content[0].equals("think")) {
            view = new WjOperationButton2(getContext());
            view.setPadding(15, 15, 15, 15);
            final WjOperationButton2 thinkButton = view;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The setting counts as true when it was never saved; the image shows the new
                    // value before it is stored.
                    boolean isthinking = IMESet.getBoolean("isthinking", true);
                    setThinkingButtonImage(!isthinking, thinkButton);
                    IMESet.saveBoolean("isthinking", !isthinking);
                    CoreHandler.getInstance().showFunctionBoard();
                }
            });
            setThinkingButtonImage(IMESet.getBoolean("isthinking", true), thinkButton);
        }
        if (view != null) {
            linearLayout.addView(view, layoutParams);
            return true;
        }
        return false;
    }

    /**
     * Recurses into nested layouts so keys inside each row are reached; views that are neither
     * layouts nor English keys are left alone.
     */
    private static void reSetCase(ViewGroup layout) {
        int c = layout.getChildCount();
        for (int i = 0; i < c; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ViewGroup) {
                reSetCase((ViewGroup) child);
            } else if (child instanceof WjEnglishButton) {
                ((WjEnglishButton) child).setTextWithCase();
            }
        }
    }

    @Override
    protected void addOperationLine(float f) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Height 0 with weight f lets the row take its share of the board's height; the top margin
        // is 2.5% of the screen width, 27 pixels on a 1080-pixel-wide screen.
        LinearLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,f);
        layoutParams.topMargin=(int)(CoreHandler.getScreenWidth(getContext())*0.025f);
        layoutParams.height=0;
        addView(linearLayout,layoutParams);
        // Nine keys are added below against a weight sum of 9.
        linearLayout.setWeightSum(9);
        //---------------- 数字键 ----------------//
        LinearLayout.LayoutParams linearparams=getLayoutParams0();
        linearparams.setMargins(0,0,0,0);
        WjOperationButton wjButton = new WjOperationButton(getContext());
        wjButton.setText("123");
        // Any release direction opens the number board.
        wjButton.setSlipable(new WjButton.ISlipable(){
            @Override
            public void Slip(View view, WjButton.Diretion diretion){
                CoreHandler.getInstance().showNumberBoard(null);
            }
        });
        wjButton.setGravity(Gravity.CENTER);
        linearLayout.addView(wjButton,linearparams);
        //---------------- 符号键 ----------------//
        linearparams=getLayoutParams0();
        wjButton = new WjOperationButton(getContext());
        wjButton.setText("符");
        wjButton.setSlipable(new WjButton.ISlipable(){
            @Override
            public void Slip(View view, WjButton.Diretion diretion){
                CoreHandler.getInstance().showSymbolBoard(null);

            }
        });
        wjButton.setGravity(Gravity.CENTER);
        linearLayout.addView(wjButton,linearparams);
        //---------------- 表情键 ----------------//
        linearparams=getLayoutParams0();
        WjOperationButton2 wjButton2 = new WjOperationButton2(getContext());
        wjButton2.setPadding(10,10,10,10);
        wjButton2.setImageResource(R.drawable.emoji);
        wjButton2.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                CoreHandler.getInstance().showEmojiBoard(null);
            }
        });
        linearLayout.addView(wjButton2,linearparams);
        //---------------- 中文键盘键 ----------------//
        linearparams=getLayoutParams0();
        wjButton2 = new WjOperationButton2(getContext());
        wjButton2.setImageResource(R.drawable.zhong);
        linearLayout.addView(wjButton2,linearparams);
        wjButton2.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                // Does nothing until setReturnAction has stored an action.
                if (returnAction != null) {
                    CoreHandler.getInstance().showFunctionBoard();
                    returnAction.run();
                }
            }
        });
        //---------------- 空格键 ----------------//
        linearparams=getLayoutParams0();
        wjButton2 = new WjOperationButton2(getContext());
        wjButton2.setImageResource(R.drawable.space);
        wjButton2.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                CoreHandler.getInstance().inputSpace();
            }
        });
        linearLayout.addView(wjButton2,linearparams);
        //---------------- 逗号键 ----------------//
        linearparams=getLayoutParams0();
        // A WjEnglishButton, so its release goes through the shared English slip handler, which
        // types ", " or "," depending on the "isthinking" setting.
        WjEnglishButton commaButton=new WjEnglishButton(getContext());
        commaButton.setTextColor(Color.WHITE);
        commaButton.setBackground(getContext().getResources().getDrawable(R.drawable.operation_background));
        commaButton.setContent(new String[]{",","",""});
        commaButton.setGravity(Gravity.CENTER);
        linearLayout.addView(commaButton,linearparams);
        //---------------- 删除键 ----------------//
        linearparams=getLayoutParams0();
        WjOperationButton2 delButton = new WjOperationButton2(getContext());
        delButton.setImageResource(R.drawable.delete);
        linearLayout.addView(delButton,linearparams);
        delButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view){
                CoreHandler.getInstance().inputBackspace();
            }
        });
        // The same backspace is also given as the repeat action, in addition to the click.
        delButton.setRepeatRunnable(new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().inputBackspace();
            }
        });
        //---------------- 笔画/删除键 ----------------//
        linearparams=getLayoutParams0();
        // Shows "Del" but any release calls inputBiHuaOrDelete.
        WjOperationButton biHuaOrDeleteButton = new WjOperationButton(getContext());
        biHuaOrDeleteButton.setContent(new String[]{"Del","",""});
        biHuaOrDeleteButton.setGravity(Gravity.CENTER);
        biHuaOrDeleteButton.setSlipable(new WjButton.ISlipable(){
            @Override
            public void Slip(View view, WjButton.Diretion diretion){
                CoreHandler.getInstance().inputBiHuaOrDelete();
            }
        });
        linearLayout.addView(biHuaOrDeleteButton,linearparams);
        //---------------- 回车键 ----------------//
        linearparams=getLayoutParams0();
        wjButton2 = new WjOperationButton2(getContext());
        wjButton2.setImageResource(R.drawable.enter);
        wjButton2.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                CoreHandler.getInstance().inputEnter();
            }
        });
        linearLayout.addView(wjButton2,linearparams);
    }

    /**
     * Picks the image for the given state only; saving the state is left to the caller.
     */
    private void setThinkingButtonImage(boolean isthinking, WjOperationButton2 thinkButton) {
        if (isthinking) thinkButton.setImageResource(R.drawable.thinking);
        else thinkButton.setImageResource(R.drawable.no_thinking);
    }

    @Override
    @NonNull
    protected Runnable getReturnAction() {
        // Returns a new runnable on each call that brings this board back through
        // showEnglishBoard.
        return new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().showEnglishBoard(null);
            }
        };
    }
}
