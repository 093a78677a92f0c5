/*
 * Looks up characters by stroke sequence, optionally narrowed by a pinyin, under one of two key
 * layouts: TIP uses h, i, j, k, l and TIP2 uses f, d, s, g, h, with '?' as a wildcard in both.
 * accept drops keys outside the active layout. prepareWord translates TIP2 keys into the h–l
 * letters that are queried against the bihua column, then runs a single zi query. When the code
 * becomes empty on backspace, or when enter is pressed, control goes back to the previously active
 * input handler. updateWordStruture also hands the chosen word to that handler.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.gui.WjButton;
import com.android.inputmethod.wenjieime.model.MyVector;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.structure.ITipable;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;

public class WjBiHuaWordProvider extends BaseWordProvider {
    /**
     * The default legend. The active layout is decided by tip.equals(TIP2), which switches accept,
     * addTip and prepareWord to the f/d/s/g/h keys.
     */
    static String TIP = "(横-H 竖-I 撇-J 捺-K 折-L) ";
    public static final String TIP2 = "(横-F 竖-D 撇-S 捺-G 折-H) ";
    String tip = TIP;
    /**
     * The two key strings are aligned by position: h↔f, i↔d, j↔s, k↔g, l↔h, ?↔?. The translations
     * in addTip and prepareWord depend on this order.
     */
    final String CHECKSTR = "hijkl?";
    final String CHECKSTR2 = "fdsgh?";


    public WjBiHuaWordProvider(Context context) {
        super(context);
    }

    /**
     * An empty string means no pinyin filter. The field is reset after every selection in
     * removeInputBy.
     */
    String pinyin = "";

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void accept(String value) {
        String check = tip.equals(TIP2) ? CHECKSTR2 : CHECKSTR;
        if (check.contains(value)) {
            super.accept(value);
            ++taskid;
            ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    prepareWord(taskid);
                }
            });
            CoreHandler.getInstance().showPinyinBoard(getPinyinShow());
        }

    }

    public boolean isInputEmpty() {
        // Input counts as empty only when both the stroke code and the pinyin are empty.
        return inputCode.length() == 0 && pinyin.equals("");
    }

    public void removeInputBy(WordStructure word) {
        super.removeInputBy(word);
        pinyin = "";
    }

    @Override
    protected ITipable getTipable() {

        return new ITipable() {
            @Override
            public String addTip(WordStructure word) {
                // The next stroke letter is shown when there is no pinyin or the TIP2 layout is
                // active. With bihua "hij" and two keys typed, extra is "j"; under TIP2, 'j' sits
                // at index 2 of CHECKSTR, so 's' is shown instead.
                if (pinyin.equals("") || tip.equals(TIP2)) {
                    String bihua = word.getBihua();
                    int length = inputCode.length();
                    String extra = "";
                    if (bihua.length() > length)
                        extra = bihua.substring(length, length + 1);
                    if (!extra.equals("") && tip.equals(TIP2)) { // 转换为当前键位的提示
                        int index = CHECKSTR.indexOf(extra);
                        extra = CHECKSTR2.substring(index, index + 1);
                    }
                    return word.getContentWithHide() + extra;
                }
                return word.getContentWithHide();
            }

            @Override
            public float changeLength(String content) {
                // Each character is measured as three quarters of its length.
                return content.length() * 0.75f;
            }
        };
    }

    @Override
    public boolean backspace() {
        boolean result = super.backspace();
        // While strokes remain, only the board is redrawn. Otherwise the previous input handler is
        // restored, the function board is shown, and true is returned whatever the base result
        // was.
        if (inputCode.length() > 0) {
            CoreHandler.getInstance().showPinyinBoard(getPinyinShow());
            return result;
        }
        CoreHandler.getInstance().backupToLastInputEnable();
        CoreHandler.getInstance().showFunctionBoard();
        return true;
    }

    @NonNull
    public String getPinyinShow() {
        // The board text is the layout legend, then the pinyin converted by
        // PinyinHandler.toTraditionPinyin, then a space and the typed strokes.
        return tip + PinyinHandler.toTraditionPinyin(new StringBuilder(), pinyin) + (" " + getInputCode());
    }

    @Override
    public void updateWordStruture(WordStructure word, SQLiteDatabase database) {
        // The previous handler is restored first, so the getCurrentInputEnable calls below reach
        // it rather than this provider. A follow-up tip is shown only outside word-building mode
        // and when no pinyin was set.
        CoreHandler.getInstance().backupToLastInputEnable();
        CoreHandler.getInstance().getCurrentInputEnable().updateWordStruture(word, database);
        if (CoreHandler.getInstance().isInZaoCing()) return;
        if (pinyin.equals("")) {
            CoreHandler.getInstance().showPinyinBoard(CoreHandler.getInstance().getCurrentInputEnable().getTipAfterInputWord(recentWord));
        }
    }


    protected List<WordStructure> prepareWord(int size, long taskId) {
        StringBuilder biHuaInputcode = new StringBuilder();
        if (tip.equals(TIP2)) {
            // The loop advances i inside the substring call. Each TIP2 key is mapped to its
            // CHECKSTR letter, e.g. "fd?" becomes "hi?".
            for (int i = 0; i < inputCode.length(); ) {
                int index = CHECKSTR2.indexOf(inputCode.substring(i, ++i));
                biHuaInputcode.append(CHECKSTR.substring(index, index + 1));
            }
        } else
            biHuaInputcode.append(inputCode);
        boolean noPinyin = pinyin.equals("");
        // With no strokes and no pinyin, an empty list is returned without querying.
        if (noPinyin && biHuaInputcode.length() == 0) return new ArrayList<>();
        List<String> sqlList = new ArrayList<>();

        MyVector words = new MyVector();
        StringBuilder stringBuilder = new StringBuilder(SELECT_FROM_ZI);

        if (!noPinyin) {
            // Each code from PinyinHandler.getCode becomes a "pinyin glob" clause. The clauses are
            // joined with "or" and wrapped in parentheses, so the "and" added for strokes applies
            // to the whole group.
            String[] pinyins = PinyinHandler.getCode(pinyin);
            stringBuilder.append("(");
            boolean isAddOr = false;
            for (int i = 0; i < pinyins.length; i++) {
                if (isAddOr)
                    stringBuilder.append(" or ");
                stringBuilder.append("pinyin glob \"").append(pinyins[i]).append("\"");
                isAddOr = true;
            }
            stringBuilder.append(") ");
        }

        if (biHuaInputcode.length() > 0) {
            if (!noPinyin)
                stringBuilder.append(" and ");
            // A prefix match on the stroke column.
            stringBuilder.append(" bihua glob \"").append(biHuaInputcode).append("*\" ");
        }
        // The size is applied as the SQL limit and is also passed to addWordToListFromDataBase.
        stringBuilder.append(IMESet.isUsingTraditional ? ORDERBY_TRA : ORDERBY).append(" limit ").append(size).append(";");
        sqlList.add(stringBuilder.toString());

        addWordToListFromDataBase(size, words, sqlList);

        return words;
    }

    @Override
    public void inputEnter() {
        CoreHandler.getInstance().backupToLastInputEnable();
        CoreHandler.getInstance().showFunctionBoard();
    }

    /**
     * Walks the view tree recursively and gives a WjButton the drawable when its main label occurs
     * anywhere in the current legend string. The check is a substring test, not a key-by-key
     * match.
     */
    public void changeButtonDisplay(View view, int drawableId) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                changeButtonDisplay(child, drawableId);
            }
        } else if (view instanceof WjButton) {
            WjButton button = (WjButton) view;
            String label = button.getContent().getMain();
            if (label == null) return;
            if (getTip().contains(label)) {
                button.setBackground(view.getContext().getResources().getDrawable(drawableId));
            }

        }
    }

}
