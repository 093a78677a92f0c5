/*
 * Base class for the Chinese input boards, which share a bottom operation row built by
 * addOperationLine. The row holds nine keys: shift or word split, number board, symbol board,
 * English board, space, question mark with word creation, backspace, delete or stroke, and enter.
 * Each key forwards its action to the CoreHandler singleton, by slip for text keys and by click
 * for image keys. The English key passes getReturnAction so the English board can come back to the
 * right Chinese board.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

//中文输入键盘父类
public abstract class WjInputBoard extends WjBoard {

    protected void addOperationLine() {
        addOperationLine(1);
    }

    protected void addOperationLine(float weight) {
        LinearLayout layout = new LinearLayout(getContext());
        //(w,h,weight)
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, weight);
        // The top gap is 2.5% of the screen width, so a 1080 px wide screen gives 27 px.
        layoutParams.topMargin = (int) (CoreHandler.getScreenWidth(getContext()) * 0.025f);
        // A height of 0 with a weight lets a vertical parent give the row its weighted share of
        // height rather than its content height.
        layoutParams.height = 0;
        addView(layout, layoutParams);
        // Sets a weight sum of 9, one unit for each of the nine keys added below with params from
        // getLayoutParams0.
        layout.setWeightSum(9);

        //向上箭头，切换分词
        layoutParams = getLayoutParams0();
        WjOperationButton button = new WjOperationButton(getContext());
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().inputFenCiFuOrShift();
            }
        });
        button.setContent(new String[]{"↑", "分词", ""});
        layout.addView(button, layoutParams);

        //数字键盘切换
        layoutParams = getLayoutParams0();
        WjOperationButton numberButton = new WjOperationButton(getContext());
        numberButton.setText("123");
        numberButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                // Passes no return action, unlike the English key below.
                CoreHandler.getInstance().showNumberBoard(null); //进入数字键盘
            }
        });
        numberButton.setGravity(Gravity.CENTER);
        layout.addView(numberButton, layoutParams);

        //符号键盘切换
        layoutParams = getLayoutParams0();
        button = new WjOperationButton(getContext());
        button.setText("符");
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().showSymbolBoard(null);
            }
        });
        button.setGravity(Gravity.CENTER);
        layout.addView(button, layoutParams);

        //英文键盘切换
        layoutParams = getLayoutParams0();
        button = new WjOperationButton(getContext());
        button.setContent(new String[]{"En", "中", ""});

        layout.addView(button, layoutParams);

        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                // getReturnAction is called at slip time, so an override decides which board the
                // English board returns to.
                CoreHandler.getInstance().showEnglishBoard(getReturnAction());
            }
        });

        //空格键
        layoutParams = getLayoutParams0();
        WjOperationButton2 imageButton = new WjOperationButton2(getContext());
        imageButton.setImageResource(R.drawable.space);
        imageButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputSpace();
            }
        });
        layout.addView(imageButton, layoutParams);

        //问号
        layoutParams = getLayoutParams0();
        button = new WjOperationButton(getContext());
        button.setContent(new String[]{"？", "造词", ""});
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().enterZaoCi("？");
            }
        });
        layout.addView(button, layoutParams);

        //回退键
        layoutParams = getLayoutParams0();
        imageButton = new WjOperationButton2(getContext());
        imageButton.setImageResource(R.drawable.delete);
        layout.addView(imageButton, layoutParams);
        // Only a click listener is set here; unlike the number board's backspace, this key gets no
        // repeat runnable.
        imageButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputBackspace();
            }
        });


        //删除/笔画
        layoutParams = getLayoutParams0();
        button = new WjOperationButton(getContext());
        button.setContent(new String[]{"Del", "笔", ""});
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion d) {
                CoreHandler.getInstance().inputBiHuaOrDelete();
            }
        });
        layout.addView(button, layoutParams);

        //回车键
        layoutParams = getLayoutParams0();
        imageButton = new WjOperationButton2(getContext());
        imageButton.setImageResource(R.drawable.enter);
        imageButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputEnter();
            }
        });
        layout.addView(imageButton, layoutParams);

    }

    /**
     * By default the return target is the 3-pin board. Boards that should be returned to elsewhere
     * override this.
     */
    @NonNull
    protected Runnable getReturnAction() {
        return new Runnable() {
            public void run() {
                CoreHandler.getInstance().showWj3PinBoard();
            }
        };
    }


    public WjInputBoard(Context context) {
        super(context);
        // Turns off splitting on this group only. Nested rows keep their own setting unless
        // setSplitMotionEventEnable is applied to the tree.
        setMotionEventSplittingEnabled(false);
    }


    /**
     * Walks the view tree depth first and sets splitting on every ViewGroup. Plain views are
     * skipped, since only groups dispatch touches to children.
     */
    public static void setSplitMotionEventEnable(View v, boolean enable) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            group.setMotionEventSplittingEnabled(enable);
            for (int i = 0; i < group.getChildCount(); i++) {
                setSplitMotionEventEnable(group.getChildAt(i), enable);
            }
        }
    }

}
