/*
 * A symbol keyboard panel: a candidate grid and a column of action buttons sit above a scrolling
 * row of category tabs. Each tab loads one SymbolsInfo.SYMBOLS group into the grid and gives every
 * entry an IUpdate. That IUpdate types the entry, then runs the shared return action unless the
 * "isSymbolLock" setting is on. The lock button flips that setting, the emoticon button fills the
 * grid from the raw emotion file, and the return button runs the return action directly. The
 * return action is a static field set from outside through setReturnAction.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.model.IOProvider;
import com.android.inputmethod.wenjieime.model.SymbolsInfo;
import com.android.inputmethod.wenjieime.structure.IReturnable;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.SymbolStructure;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WjSymbolBoard extends LinearLayout implements IReturnable {



    /**
     * Cached by getInstance; the constructor is also public, so other instances can exist, and
     * they share the static returnAction.
     */
    static  WjSymbolBoard instance;

    CandidateTableBoard candidateTableBoard;

    LinearLayout choiceLine;

    /**
     * Builds the board on the first call with the given context and returns that same object
     * afterwards, ignoring later contexts.
     */
    public static WjSymbolBoard getInstance(Context context) {
        if (instance == null)
            instance = new WjSymbolBoard(context);
        return instance;
    }

    public WjSymbolBoard(Context context) {
        super(context);
        this.setOrientation(VERTICAL);

        candidateTableBoard = new CandidateTableBoard(context);
        choiceLine = new LinearLayout(context);
        choiceLine.setOrientation(HORIZONTAL);
        // The tabs must exist before initCandidateTableBoard runs, because it colours the first of
        // them.
        initChoiceLine(context,candidateTableBoard,choiceLine);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.addView(choiceLine,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        horizontalScrollView.setBackgroundColor(context.getResources().getColor(R.color.colorgray));

        // A 0 size with a weight shares the space: top row 6 to tab row 1, grid 6 to button
        // column 1.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        layoutParams.weight = 1;

        LinearLayout topRow = new LinearLayout(context);
        // Seven parts across: grid 6, button column 1.
        topRow.setWeightSum(7);
        topRow.setOrientation(HORIZONTAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        params.weight = 6;

        addView(topRow,params);
        addView(horizontalScrollView,layoutParams);

        LinearLayout operateRow = getOperateRow();
        operateRow.setBackgroundColor(context.getResources().getColor(R.color.colorgray));

        LayoutParams candidateParam = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        candidateParam.weight = 6;
        topRow.addView(candidateTableBoard, candidateParam);

        LayoutParams operateParam = new LayoutParams(0,LayoutParams.MATCH_PARENT);
        operateParam.weight = 1f;
        topRow.addView(operateRow, operateParam);

        // Runs last, so the first group is shown and its tab marked when the board appears.
        initCandidateTableBoard(candidateTableBoard);



    }

    /**
     * Shows group 0 and marks tab 0 red, the same result a click on the first tab gives.
     */
    protected void initCandidateTableBoard(CandidateTableBoard candidateTableBoard) {
        List<WordStructure> list = SymbolsInfo.SYMBOLS[0].getSymbolStructures();
        IUpdate iUpdate=getiUpdate("isSymbolLock");
        for(WordStructure wordStructure :list) {
            wordStructure.setiUpdate(iUpdate);
        }
        candidateTableBoard.setWord(list);
        ((TextView)choiceLine.getChildAt(0)).setTextColor(Color.RED);
    }




    @NonNull
    protected IUpdate getiUpdate(final String key) {
        return new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                CoreHandler.getInstance().inputSymbol(wordStructure.getContentWithHide());
                // When unlocked, the board returns after one symbol; when locked, it stays open
                // for more input.
                if (! IMESet.getBoolean(key))
                    getReturnAction().run();
            }
        };
    }

    /**
     * Adds one tab per SymbolsInfo.SYMBOLS entry in array order, so tab i loads group i. All tabs
     * share one LayoutParams with 10 pixel side margins.
     */
    protected void initChoiceLine(Context context,final CandidateTableBoard candidateTableBoard,final LinearLayout choiceLine) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(10,0, 10, 0);
        for (int i = 0; i < SymbolsInfo.SYMBOLS.length; i++) {
            TextView textView = new TextView(context);
            textView.setText(SymbolsInfo.SYMBOLS[i].getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(CoreHandler.getScreenWidth(context) * 0.025f);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            // Copied to a final local so the click listener keeps this tab's index.
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every tab to black before marking the clicked one red, so only one
                    // tab is highlighted at a time.
                    for (int j = 0; j < choiceLine.getChildCount(); j++) {
                        ((TextView)choiceLine.getChildAt(j)).setTextColor(Color.BLACK);
                    }
                    ((TextView)view).setTextColor(Color.RED);
                    List<WordStructure> list = SymbolsInfo.SYMBOLS[index].getSymbolStructures();
                    // A fresh IUpdate is set on every entry each time the tab is chosen, replacing
                    // whatever the entries held before.
                    IUpdate iUpdate=getiUpdate("isSymbolLock");
                    for(WordStructure wordStructure :list) {
                        wordStructure.setiUpdate(iUpdate);
                    }
                    candidateTableBoard.setWord(list);
                }
            });
            choiceLine.addView(textView,layoutParams);
        }
    }

    /**
     * Builds the right-hand column: a weightSum of 5 with each button at weight 1 fills it exactly
     * when all five buttons are added.
     */
    public LinearLayout getOperateRow() {
        LinearLayout operateRow = new LinearLayout(getContext());
        operateRow.setOrientation(VERTICAL);
        operateRow.setWeightSum(5);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        layoutParams.weight = 1;

        WjOperationButton returnbutton = new WjOperationButton(getContext());
        returnbutton.setText("返回");
        returnbutton.setGravity(Gravity.CENTER);
        // The return button acts on a slip, not a click, and runs whatever returnAction holds at
        // that moment.
        returnbutton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion diretion) {
                getReturnAction().run();
            }
        });
        operateRow.addView(returnbutton,layoutParams);


        WjOperationButton2 deletebutton = new WjOperationButton2(getContext());
        deletebutton.setImageResource(R.drawable.delete);
        // A tap deletes once through this click listener; holding the button also deletes
        // repeatedly through the repeat runnable below.
        deletebutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputBackspace();
            }
        });
        deletebutton.setRepeatRunnable(new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().inputBackspace();
            }
        });
        operateRow.addView(deletebutton,layoutParams);

        // Enter has no repeat runnable, so holding it only changes its background.
        WjOperationButton2 enterbutton = new WjOperationButton2(getContext());
        enterbutton.setImageResource(R.drawable.enter);
        enterbutton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().inputEnter();
            }
        });
        operateRow.addView(enterbutton,layoutParams);

        WjOperationButton emotionButton = getEmotionButton();
        // The null check covers a subclass override of getEmotionButton that returns no button;
        // the column then has four buttons in five parts.
        if(emotionButton != null) {
            operateRow.addView(emotionButton,layoutParams);
        }

        operateRow.addView(getLockButton(),layoutParams);
        return operateRow;
    }

    @NonNull
    protected WjOperationButton2 getLockButton() {
        // The icon is set once here from the stored flag and again on each tap.
        final WjOperationButton2 lockButton = new WjOperationButton2(getContext());
        lockButton.setPadding(15,15,15,15);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Reads the stored flag rather than the icon, so the icon and the setting stay in
                 // step; the icon changes just before the new value is saved.
                 boolean isLock = IMESet.getBoolean("isSymbolLock");
                 setLockButton(!isLock,lockButton);
                 IMESet.saveBoolean("isSymbolLock",!isLock);
            }
        });

        setLockButton(IMESet.getBoolean("isSymbolLock"),lockButton);
        return lockButton;
    }

    @NonNull
    protected WjOperationButton getEmotionButton() {
        WjOperationButton emotionButton = new WjOperationButton(getContext());
        emotionButton.setText("^_^");
        emotionButton.setGravity(Gravity.CENTER);
        emotionButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View view, WjButton.Diretion diretion) {
                // Reads the emotion file again on every slip; each line becomes one
                // SymbolStructure with the same lock-aware IUpdate as the tab groups.
                Vector<String> texts = IOProvider.ReadFileByLine(view.getContext().getResources().openRawResource(R.raw.emotion));
                List<WordStructure> structures = new ArrayList<WordStructure>();
                IUpdate iUpdate=getiUpdate("isSymbolLock");
                for(String text:texts) {
                    SymbolStructure wordStructure = new SymbolStructure(text);
                    wordStructure.setiUpdate(iUpdate);
                    structures.add(wordStructure);
                }
                candidateTableBoard.setWord(structures);
            }
        });
        return emotionButton;
    }


    /**
     * Subclasses may override this to supply a different action than the shared static one.
     */
    protected Runnable getReturnAction() {
        return returnAction;
    }

    protected void setLockButton(boolean isLock,WjOperationButton2 lockButton) {
        if (isLock)
            lockButton.setImageResource(R.drawable.lock);
        else
            lockButton.setImageResource(R.drawable.unlock);
    }

    /**
     * Static, so one action is shared by every instance; it stays null until the first
     * setReturnAction call with a non-null value.
     */
    static Runnable returnAction;

    @Override
    public void setReturnAction(Runnable runnable) {
        // A null argument is ignored, so the previous action is kept.
        if (runnable == null) {
            return;
        }
        returnAction = runnable;
    }
}
