/*
 * An emoji board built on WjSymbolBoard, with one category tab for each entry of Emojicon.ITMES; a
 * tab fills the candidate table with that category's emoji. Each emoji, and each line of the raw
 * emotion resource, becomes a SymbolStructure carrying the update hook from
 * getiUpdate("isEmojiLock"). The lock button flips and stores the "isEmojiLock" setting and shows
 * the new state. One shared board is kept by getInstance, and the return action lives in a static
 * field that setReturnAction replaces only with a non-null runnable.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.emoji.Emojicon;
import com.android.inputmethod.wenjieime.emoji.IEmojiconData;
import com.android.inputmethod.wenjieime.model.IOProvider;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.SymbolStructure;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 表情输入板
 */

public class WjEmojiBoard extends WjSymbolBoard {
    /**
     * Shared board made on the first getInstance call; later calls reuse it and ignore their
     * context.
     */
    static WjEmojiBoard instance;

    public WjEmojiBoard(Context context) {
        super(context);
    }

    @Override
    protected void initCandidateTableBoard(CandidateTableBoard candidateTableBoard) {
        // Opens on the first category and marks its tab red, which relies on choiceLine already
        // holding the tabs in ITMES order.
        candidateTableBoard.setWord(getEmojiStructures(Emojicon.ITMES[0]));
        ((TextView) choiceLine.getChildAt(0)).setTextColor(Color.RED);
    }

    @Override
    protected void initChoiceLine(Context context, final CandidateTableBoard candidateTableBoard, final LinearLayout choiceLine) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each tab takes its text's width and the row's full height, with 10 pixels of space on
        // each side.
        llp.setMargins(10, 0, 10, 0);
        // Tabs are added in the order of Emojicon.ITMES, so child i of choiceLine is category i.
        for (int i = 0; i < Emojicon.ITMES.length; i++) {
            TextView tv = new TextView(context);
            final IEmojiconData itme = Emojicon.ITMES[i];
            tv.setGravity(Gravity.CENTER);
            // Starts at 2.5% of the screen width, then uniform auto-sizing fits the name to the
            // tab.
            tv.setTextSize(CoreHandler.getScreenWidth(context) * 0.025f);
            tv.setText(itme.getName());
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tab is reset to black before the clicked one turns red, so only one
                    // tab is highlighted at a time.
                    for (int j = 0; j < choiceLine.getChildCount(); j++) {
                        ((TextView) choiceLine.getChildAt(j)).setTextColor(Color.BLACK);
                    }
                    ((TextView) view).setTextColor(Color.RED);
                    candidateTableBoard.setWord(getEmojiStructures(itme));
                }
            });
            choiceLine.addView(tv, llp);
        }
    }

    public static WjEmojiBoard getInstance(Context context) {
        if (instance == null) {
            instance = new WjEmojiBoard(context);
        }
        return instance;
    }

    @NonNull
    private List<WordStructure> getEmojiStructures(IEmojiconData itme) {
        Emojicon[] emojicons = itme.getData();
        List<WordStructure> list = new ArrayList<>();
        // One hook object is shared by every structure in the returned list.
        IUpdate iUpdate=getiUpdate("isEmojiLock");
        for (Emojicon emojicon : emojicons) {
            SymbolStructure structure=new SymbolStructure(emojicon.getEmoji());
            structure.setiUpdate(iUpdate);
            list.add(structure);
        }
        return list;
    }

    /**
     * Static, so the action stored through setReturnAction is what getReturnAction hands back.
     */
    static Runnable returnAction;
    @Override
    protected Runnable getReturnAction() {
        return returnAction;
    }

    @NonNull
    @Override
    protected WjOperationButton getEmotionButton() {
        final WjOperationButton emotionButton = new WjOperationButton(getContext());
        emotionButton.setText("^_^");
        emotionButton.setGravity(Gravity.CENTER);
        emotionButton.setSlipable(new WjButton.ISlipable()
        {
            @Override
            public void Slip(View view, WjButton.Diretion diretion){
                // The resource is read again on every release, one emoticon per line, whatever the
                // direction.
                Vector<String> data = IOProvider.ReadFileByLine(view.getContext().getResources().openRawResource(R.raw.emotion));
                List<WordStructure> list = new ArrayList<>();
                IUpdate iUpdate=getiUpdate("isEmojiLock");
                for (String emot : data) {
                    SymbolStructure structure=new SymbolStructure(emot);
                    structure.setiUpdate(iUpdate);
                    list.add(structure);
                }
                candidateTableBoard.setWord(list);
            }
        });
        return emotionButton;
    }

    @Override
    @NonNull
    protected WjOperationButton2 getLockButton() {
        final WjOperationButton2 lockButton = new WjOperationButton2(getContext());
        lockButton.setPadding(15,15,15,15);
        lockButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Reads the stored value, shows the flipped state, then saves the flipped value.
                boolean isLock = IMESet.getBoolean("isEmojiLock");
                setLockButton(!isLock,lockButton);
                IMESet.saveBoolean("isEmojiLock", !isLock);
            }
        });
        // Shows the stored state as soon as the button is built.
        setLockButton(IMESet.getBoolean("isEmojiLock"),lockButton);
        return lockButton;
    }

    @Override
    protected void setLockButton(boolean isLock, WjOperationButton2 lockButton) {
        super.setLockButton(isLock,lockButton);
    }

    @Override
    public void setReturnAction(Runnable action) {
        // A null action is ignored, so the previous action is kept.
        if (action == null)return;
        returnAction=action;
    }
}
