/*
 * Supplies shape-code (xingma) candidates for the prefix typed so far. Each accepted key extends
 * the base class's inputCode, queues a background word lookup tagged with a new task id, and shows
 * the code on the pinyin board. prepareWord runs the zi and ci glob queries from getSqlStrings,
 * caches results for codes made only of '?' wildcards, and re-sorts by frequency once three or
 * more characters are typed. When a word is picked while the code held a '?', removeInputBy
 * records it so that the tip shown afterwards gives the picked character's full code.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.model.MyVector;
import com.android.inputmethod.wenjieime.structure.ITipable;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Wj2MaWordProvider extends BaseWordProvider {
    /**
     * Keyed by the code joined with the requested size, e.g. "??" with size 400 gives "??400".
     * Only wildcard-only codes are stored, and nothing in this class removes entries.
     */
    HashMap<String, List<WordStructure>> buffer = new HashMap<>();
    /**
     * Set in removeInputBy and read by isNeedShowTip and getTipAfterInputWord.
     */
    boolean isContainTongPei = false;

    public Wj2MaWordProvider(Context context) {
        super(context);
    }

    public void accept(String c) {
        super.accept(c);
        // The id is copied into a final local, so the queued task carries the value from this key
        // press even if later keys advance taskid before it runs.
        final long id = ++taskid;
        ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(new Runnable() {
            public void run() {
                prepareWord(id);
            }
        });
        CoreHandler.getInstance().showPinyinBoard(inputCode.toString());
    }

    @Override
    protected ITipable getTipable() {
        final String code = inputCode.toString();
        return new ITipable() {
            public String addTip(WordStructure word) {
                // When the word has no hidden part, the next code letter after the typed ones is
                // appended. With code "ab" and xingma "abc" the result is content + "c"; if the
                // typed code is already as long as the word's code, only the content is returned.
                String content = word.getContentWithHide();
                if (word.getHideNumber() != 0) return content;

                String str = IMESet.isUsingTraditional ? word.getXingmaf() : word.getXingma();
                if (code.length() >= str.length())
                    return content;
                return content + str.substring(code.length(), code.length() + 1);
            }

            // A trailing code letter (a–z or ';') counts as 0.7 of a character, so "字c" measures
            // 1.7; empty content measures 0.
            public float changeLength(String content) {
                if (content.length() < 1) {
                    return 0;
                }
                String lastChar = content.substring(content.length() - 1);
                if (lastChar.matches("[a-z;]"))
                    return content.length() - 0.3f;
                return content.length();
            }
        };
    }

    @Override
    public void delete() {
        CoreHandler.getInstance().showFunctionBoard();
        clear();
    }

    @Override
    public boolean backspace() {
        boolean result = super.backspace();
        CoreHandler.getInstance().showPinyinBoard(inputCode.toString());
        return result;
    }

    protected List<WordStructure> prepareWord(int size, long taskId) {
        // From three characters on, the requested size is replaced by 400 so that the frequency
        // sort below sees a wide result set.
        if (inputCode.length() >= 3)
            size = 400;
        MyVector words = new MyVector();


        List<String> sqlList = getSqlStrings();
        String code = inputCode.toString();
        // Only codes made entirely of '?' are cached; such a code matches any entry of at least
        // that length through the glob.
        boolean needBuffer = code.matches("[?]+");
        if (needBuffer && buffer.containsKey(code + size)) {
            // A hit returns the stored list object and skips both the query and the sort. Because
            // the same list is stored before it is sorted in place, a stored list for three or
            // more characters is already in sorted order.
            return buffer.get(code + size);
        }
        addWordToListFromDataBase(size, words, sqlList);
        if (needBuffer) {
            buffer.put(code + size, words);
        }
        if (inputCode.length() >= 3) {
            // Ascending by frequency value. In traditional mode, single characters compare by
            // getFref, and all other words compare by getFre.
            Collections.sort(words, new Comparator<WordStructure>() {
                @Override
                public int compare(WordStructure lhs, WordStructure rhs) {
                    int f1 = IMESet.isUsingTraditional && lhs.getContentWithHide().length() == 1 ? lhs.getFref() : lhs.getFre();
                    int f2 = IMESet.isUsingTraditional && rhs.getContentWithHide().length() == 1 ? rhs.getFref() : rhs.getFre();
                    return f1 - f2;
                }
            });
        }
        return words;
    }

    public List<String> getSqlStrings() {
        Vector<String> sqlList = new Vector<>();
        String inputCode = this.inputCode.toString();
        // The trailing '*' makes glob a prefix match, and any '?' the user typed acts as a
        // one-character wildcard.
        String xingma = " xingma glob \"" + inputCode + "*\" ";
        StringBuilder builder = new StringBuilder();
        builder.append(SELECT_FROM_CI);

        String ciCondition;
        if (IMESet.isUsingTraditional)
            ciCondition = " xingmaf glob \"" + inputCode + "*\" ";
        else
            ciCondition = xingma;
        builder.append(ciCondition);

        builder.append(ORDERBY);

        // The zi query matches on xingma in both modes and only switches its order clause for
        // traditional mode. The ci condition above uses xingmaf in traditional mode.
        sqlList.add(SELECT_FROM_ZI + xingma + (IMESet.isUsingTraditional ? ORDERBY_TRA : ORDERBY));

        if (this.inputCode.length() >= 3)// 三码及以上时词组查询置前
            sqlList.insertElementAt(builder.toString(), 0);
        else {
            sqlList.add(builder.toString());
        }
        return sqlList;
    }

    public void removeInputBy(WordStructure curretnWord) {
        // The code is read before the base class handles the selection, so the flag reflects the
        // code that produced the chosen word.
        isContainTongPei = inputCode.toString().contains("?");
        super.removeInputBy(curretnWord);
    }

    @Override
    public boolean isNeedShowTip() {
        return isContainTongPei;
    }

    @NonNull
    String getTipAfterInputWord() {
        if (isContainTongPei)
            return getTipAfterInputWord(recentWord);
        else
            return super.getTipAfterInputWord();
    }

    @Override
    public boolean isInputEmpty() {
        return super.isInputEmpty();
    }

    /**
     * For a single character, its zi row is loaded so that the tip shows that character's stored
     * code. If no row matches or the query throws, the passed word's own xingma is used. The
     * result has the form content, space, code.
     */
    String getTipAfterInputWord(WordStructure word) {
        String wordString = word.getContentWithHide();
        try {
            if (wordString.length() == 1) {
                SQLiteDatabase database = WjSQLhelper.getSingleDatabase(getContext());
                Cursor c = database.rawQuery("select * from zi where str =? limit 1;", new String[]{wordString});
                if (c.moveToNext()) {
                    word = WordStructure.readFromCursor(c, false);
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordString + " " + word.getXingma();
    }

    boolean isNoInsert() {
        // True for codes of up to three characters.
        return inputCode.length() <= 3;
    }

    public String getBiHuaTip() {
        return "(横-F 竖-D 撇-S 捺-G 折-H) ";
    }

}
