/*
 * Base class for pinyin keyboard boards. The constructor calls init, which stacks three key rows
 * from the subclass's getLine1 to getLine3, then an operation row, in a vertical layout whose
 * weight sum is 4. dealSpecialButton replaces the "↑" title with a combined shift and segmentation
 * key, and addOperationLine(float) builds a nine-key bottom row of board switches and editing
 * keys. Every key acts through the CoreHandler singleton.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.R;

public abstract class PinyinBoard extends WjInputBoard {

    PinyinBoard(Context context) {
        super(context);
        // init runs from this constructor, before the subclass's field initializers. The getLine
        // methods it calls therefore must not depend on subclass instance fields.
        init();
    }

    void init() {
        // Weight sum 4 with three rows of weight 1, which leaves one unit for the operation row.
        this.setWeightSum(4);
        this.setOrientation(LinearLayout.VERTICAL);
        layoutLine(getLine1(), 1);
        layoutLine(getLine2(), 1);
        layoutLine(getLine3(), 1);
        addOperationLine();
        WjInputBoard.setSplitMotionEventEnable(this, false);
    }

    /**
     * Each inner array describes one key. dealSpecialButton reads only its element 0 as the title.
     */
    abstract String[][] getLine1();

    abstract String[][] getLine2();

    abstract String[][] getLine3();

    /**
     * Returns true after adding its own button to lineLayout. Returning false adds nothing here.
     */
    @Override
    protected boolean dealSpecialButton(String[] keysTitle, LinearLayout lineLayout, LinearLayout.LayoutParams layoutParams) {
        if (keysTitle[0].equals("↑")) {

            WjOperationButton button = new WjOperationButton(getContext());
            button.setBackground(getContext().getResources().getDrawable(R.drawable.button_background));
            button.setSlipable(new WjButton.ISlipable() {
                @Override
                public void Slip(View v, WjButton.Diretion diretion) {
                    // A slip on this key calls inputFenCiFuOrShift, whichever direction it goes.
                    CoreHandler.getInstance().inputFenCiFuOrShift();
                }
            });
            button.setTextColor(getResources().getColor(R.color.textcolor));
            button.setTextSize(13);
            // Vertical padding is 2.5% of the screen width, for example 18 px on a screen 720 px
            // wide.
            int padding = (int) (CoreHandler.getScreenWidth(getContext()) * 0.025f);
            button.setPadding(0, padding, 0, padding);
            // The three content strings put "↑" in the main slot and "分词" in the second.
            button.setContent(new String[]{"↑", "分词", ""});
            lineLayout.addView(button, layoutParams);
            return true;
        } else return false;
    }


    @Override
    protected void addOperationLine(float weightSum) {
        LinearLayout lineLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams lineLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, weightSum);
        // A zero height lets the row's weight set its share of the board's height.
        lineLayoutParams.height = 0;
        lineLayoutParams.topMargin = (int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
        this.addView(lineLayout, lineLayoutParams);
        // Nine keys follow: 123, 符, emoji, English, space, 造词, delete, Del/笔 and enter.
        lineLayout.setWeightSum(9);
        LinearLayout.LayoutParams layoutParams = getLayoutParams0();
        layoutParams.setMargins(0, 0, 0, 0);
        WjOperationButton button = new WjOperationButton(getContext());
        button.setText("123");
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                // The 123, 符 and emoji keys pass a null return action, unlike MicBoard, which
                // passes one back to itself.
                CoreHandler.getInstance().showNumberBoard(null);
            }
        });
        button.setGravity(Gravity.CENTER);
        lineLayout.addView(button, layoutParams);


        LinearLayout.LayoutParams symbolLayoutParams = getLayoutParams0();
        WjOperationButton symbolButton = new WjOperationButton(getContext());
        symbolButton.setText("符");
        symbolButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                CoreHandler.getInstance().showSymbolBoard(null);
            }
        });
        symbolButton.setGravity(Gravity.CENTER);
        lineLayout.addView(symbolButton, symbolLayoutParams);


        LinearLayout.LayoutParams layoutParams4Emoji = getLayoutParams0();
        WjOperationButton2 emojiButton = new WjOperationButton2(getContext());
        emojiButton.setPadding(10, 10, 10, 10);
        emojiButton.setImageResource(R.drawable.emoji);
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().showEmojiBoard(null);
            }
        });
        lineLayout.addView(emojiButton, layoutParams4Emoji);


        int padding = (int) (CoreHandler.getScreenWidth(getContext()) * 0.025f);
        LinearLayout.LayoutParams layoutParams4En = getLayoutParams0();
        WjOperationButton2 enButton = new WjOperationButton2(getContext());
        enButton.setImageResource(R.drawable.en);
        enButton.setPadding(0, padding, 0, padding);
        lineLayout.addView(enButton, layoutParams4En);
        enButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only board switch in this row that passes a return action to the target
                // board.
                CoreHandler.getInstance().showEnglishBoard(getReturnAction());
            }
        });


        LinearLayout.LayoutParams layoutParams4Space = getLayoutParams0();
        WjOperationButton2 spaceButton = new WjOperationButton2(getContext());
        spaceButton.setImageResource(R.drawable.space);
        spaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the space straight away, since this board has no listening state to stop
                // first.
                CoreHandler.getInstance().inputSpace();
            }
        });
        lineLayout.addView(spaceButton, layoutParams4Space);


        LinearLayout.LayoutParams layoutParams4ZaoCi = getLayoutParams0();
        WjOperationButton zaociButton = new WjOperationButton(getContext());
        zaociButton.setTextSize(13);
        zaociButton.setPadding(0, padding, 0, padding);
        zaociButton.setText("造词");
        zaociButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                // Always passes "。" as the argument when entering this mode.
                CoreHandler.getInstance().enterZaoCi("。");
            }
        });
        zaociButton.setGravity(Gravity.CENTER);
        lineLayout.addView(zaociButton, layoutParams4ZaoCi);

        LinearLayout.LayoutParams layoutParams4Delete = getLayoutParams0();
        WjOperationButton2 deleteButton = new WjOperationButton2(getContext());
        deleteButton.setImageResource(R.drawable.delete);
        lineLayout.addView(deleteButton, layoutParams4Delete);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputBackspace();
            }
        });
        // Holding the delete key repeats the same backspace that a single click sends.
        deleteButton.setRepeatRunnable(new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().inputBackspace();
            }
        });

        LinearLayout.LayoutParams layoutParams4BiHua = getLayoutParams0();
        WjOperationButton biHuaBtn = new WjOperationButton(getContext());
        biHuaBtn.setContent(new String[]{"Del", "笔", ""});
        biHuaBtn.setPadding(0, padding, 0, padding);
        biHuaBtn.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                // A single slip handler sends inputBiHuaOrDelete for both the "Del" and "笔"
                // labels.
                CoreHandler.getInstance().inputBiHuaOrDelete();
            }
        });
        lineLayout.addView(biHuaBtn, layoutParams4BiHua);


        LinearLayout.LayoutParams layoutParams4Enter = getLayoutParams0();
        WjOperationButton2 enterButton = new WjOperationButton2(getContext());
        enterButton.setImageResource(R.drawable.enter);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputEnter();
            }
        });
        lineLayout.addView(enterButton, layoutParams4Enter);
    }

    @Override
    @NonNull
    protected WjButton getWjButton() {
        // Returns a new Wj3PinButton on each call.
        return new Wj3PinButton(getContext());
    }
}
