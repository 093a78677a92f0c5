/*
 * Supplies candidate words for an input method from SQLite word tables, keeping the typed code in
 * inputCode and leaving subclasses to build the SQL in prepareWord(count, taskid). Each query runs
 * on the main database, and the rows of "from ci" queries are merged with matching rows from the
 * user and contacts databases. Results are cached in the static ListBuffer keyed by SQL text.
 * clear() empties that cache, and so does committing a word that leaves no input. Each candidate
 * carries an IUpdate that calls updateWordStruture when picked, which commits the text, refreshes
 * the boards and lowers the word's stored fre or fref value.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.structure.ContactStructure;
import com.android.inputmethod.wenjieime.structure.IInputEnable;
import com.android.inputmethod.wenjieime.structure.ITipable;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.OpenCC;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public abstract class BaseWordProvider implements IInputEnable {
    /**
     * Ascending order, so a smaller fre ranks a word earlier; updateWord lowers fre to move a used
     * word up.
     */
    public static String ORDERBY = "order by fre,rowid ";
    public static String ORDERBY_TRA = "order by fref,ffre ";
 public static String SELECT_FROM_ZI = "select * from zi where  ";
    public static String SELECT_FROM_CI = "select * from ci where ";

    /**
     * Incremented before each refresh and handed to prepareWord, so every request carries its own
     * id.
     */
    public static volatile long taskid;
    /**
     * Static, so one cache is shared by all providers; keys are SQL text plus a count or a
     * database marker suffix.
     */
    static HashMap<String, Vector<WordStructure>> ListBuffer = new HashMap<String, Vector<WordStructure>>();
    /**
     * Last committed word; while input is empty, getMoreWord and getSomeWords build association
     * candidates from it.
     */
    protected static WordStructure recentWord;
    Context context;
    protected StringBuilder inputCode = new StringBuilder();
    protected boolean isInputUpCase = false;
    public  Context getContext() {
        return context;
    }

    public BaseWordProvider(Context context) {
        this.context = context;
    }
    public BaseWordProvider() {
    }
    @Override
    public void accept(String c) {
        inputCode.append(c);
    }

    @Override
    public boolean backspace() {
        if (inputCode.length() > 0) {
            inputCode.setLength(inputCode.length() - 1);
            // Once the last character is removed, the function board is shown instead of running a
            // query on empty input.
            if (inputCode.length() == 0) {
                CoreHandler.getInstance().showFunctionBoard();
            } else {
                prepareWord(++taskid);
            }
            return true;
        } else {
            return false;
        }
    }


    @Override
    public List<WordStructure> getMoreWord() {
        if (isInputEmpty()) {
            // The "more" board asks for up to 400 candidates, the normal strip for 12.
            return prepareThinkingWord(recentWord, 400);
        } else {
           return prepareWord(400,++taskid);
        }
    }
    @Override
    public List<WordStructure> getSomeWords(long taskID) {
        if (isInputEmpty()) {
            return prepareThinkingWord(recentWord, 12);
        } else {
            return prepareWord(12,taskID);
        }
    }
    abstract protected List<WordStructure> prepareWord(int count, long taskid);
    @Override
    public boolean isInputEmpty() {
        return inputCode.length() == 0;
    }

    @Override
    public void shift() {
        isInputUpCase = !isInputUpCase;
    }

    @Override
    public boolean isInUpCase() {
        return isInputUpCase;
    }
    protected void prepareWord(long taskid) {
        CoreHandler.getInstance().showSomeWord(getSomeWords(taskid));
    }
    @Override
    public void clear() {
        inputCode.setLength(0);
        recentWord = null;
        ListBuffer.clear();
    }

    /**
     * Same as addWordToListFromDataBase but keeps only rows passing flitWord and never reads or
     * fills the combined cache; user and contact rows are gathered in a separate vector and, once
     * filtered, appended after the rows already in left instead of being merged into them.
     */
    protected void addWordToListFromDataBaseAndFlit(final int count, Vector<WordStructure> wordsList, List<String> showSqlList, final List<List<String>> flits) {
       final Vector<WordStructure> left = new Vector<>();
        final SQLiteDatabase finalDataBase = WjSQLhelper.getSingleDatabase(getContext());
        IUpdate iUpdate = new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                updateWordStruture(wordStructure, finalDataBase);
            }
        };
        // Count of rows from zi queries; the merged user and contact rows are only placed at or
        // after this index.
        int firstCiWord = 0;
        for (String sql : showSqlList) {
            boolean isCiLibSql = sql.contains("from ci");
            String query = sql + ";";
            Cursor cursor = finalDataBase.rawQuery(query, null);
            ITipable iTipable = getTipable();
            // Main-database rows stop at count, but the rows merged in from the user and contacts
            // databases are not capped by it.
            while (cursor.moveToNext() && left.size() < count) {
                WordStructure structure = WordStructure.readFromCursor(cursor, isCiLibSql);
                if (!flitWord(structure, flits)) continue;

                structure.setTipable(iTipable);
                structure.setiUpdate(iUpdate);
                left.add(structure);
            }
            cursor.close();
            if (!isCiLibSql) {
                firstCiWord = left.size();
            } else {
                Vector<WordStructure> right = new Vector<WordStructure>();
                if (isGetFromContactsDatabase()) {
                    addWordFromUserDatabase(count, query, right, firstCiWord, WjUserSQLhelper.getSingleDatabase(getContext()));
                    addWordFromContactsDatabase(count, query, right, firstCiWord, WjContactsSQLhelper.getSingleDatabase(getContext()));
                }
                for (WordStructure word : right) {
                    if (flitWord(word, flits))
                        left.add(word);
                }
            }
        }
        wordsList.addAll(left);
    }

    // '?' in a filter pattern matches any pinyin character
    private boolean flitWord(WordStructure word, List<List<String>> flits) {
        // With no filter patterns the word is rejected. Example: pinyin "ni" against pattern
        // "n?o": the length 3 exceeds 2, 'n' equals 'n', '?' accepts 'i', so it matches; pattern
        // "n?" is skipped because 2 is not longer than 2.
        boolean matches = false;
        String pinyin = word.getPinyin();
        for (List<String> flit : flits) {
            String pattern = PinyinHandler.listToString(flit, null);
            // A pattern is tried only when it is strictly longer than the word's pinyin.
            if (pattern.length() <= pinyin.length()) continue;
            matches = true;
            for (int i = 0; i < pinyin.length(); i++) {
                char patternChar = pattern.charAt(i);
                if (patternChar != '?' && patternChar != pinyin.charAt(i)) {
                    matches = false;
                    break;
                }
            }
            if (matches) break;
        }
        return matches;
    }

    protected void addWordToListFromDataBase(final  int count, Vector<WordStructure> wordsList, List<String> sqlList) {

        Vector<WordStructure> left = new Vector<>();
        StringBuilder sb = new StringBuilder();
        for (String sql : sqlList) {
            sb.append(sql);
        }
        // Example: queries A and B with count 12 give the key "AB+ limit = 12", so the same
        // queries with a different count are cached separately.
        sb.append("+ limit = " + count);
        if (ListBuffer.containsKey(sb.toString())) {
            // The cached vector's own WordStructure objects are added, not copies made here.
            wordsList.addAll(ListBuffer.get(sb.toString()));
            return;
        }
        final SQLiteDatabase finalDataBase = WjSQLhelper.getSingleDatabase(getContext());
        IUpdate iUpdate = new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                updateWordStruture(wordStructure, finalDataBase);
            }
        };
        int firstCiWord = 0;
        for (String sql : sqlList) {
            boolean isCiLibSql = sql.contains("from ci");
            String query = sql + ";";
            Cursor cursor = finalDataBase.rawQuery(query, null);
            ITipable iTipable = getTipable();
            while (cursor.moveToNext() && left.size() < count) {
                WordStructure structure = WordStructure.readFromCursor(cursor, isCiLibSql);
                structure.setTipable(iTipable);
                structure.setiUpdate(iUpdate);
                left.add(structure);
            }
            cursor.close();
            if (!isCiLibSql) {
                firstCiWord = left.size();
            } else {
                // User rows are always merged; contact rows only when isGetFromContactsDatabase()
                // returns true.
                addWordFromUserDatabase(count, query, left, firstCiWord, WjUserSQLhelper.getSingleDatabase(getContext()));
                if (isGetFromContactsDatabase())
                    addWordFromContactsDatabase(count, query, left, firstCiWord, WjContactsSQLhelper.getSingleDatabase(getContext()));
            }
        }
        ListBuffer.put(sb.toString(), left);
        wordsList.addAll(left);
    }

    /**
     * Runs the same query on the user database and caches its rows under the query plus a marker;
     * returns true when the rows came from the cache.
     */
    private boolean addWordFromUserDatabase(final int count, String sql, Vector<WordStructure> wordsList, int firstCiWord, final SQLiteDatabase db) {
        String key = sql + "  addWordFromUserDatabase0";
        if (ListBuffer.containsKey(key)) {
            addToList(wordsList, firstCiWord, ListBuffer.get(key));
            return true;
        }
        Vector<WordStructure> right = new Vector<>();
        Cursor cursor = db.rawQuery(sql, null);
        IUpdate iUpdate = new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                updateWordStruture(wordStructure, db);
            }
        };
        ITipable iTipable = getTipable();
        while (cursor.moveToNext() ) {
            WordStructure structure = WordStructure.readFromCursor(cursor, true);
            structure.setiUpdate(iUpdate);
            structure.setTipable(iTipable);
            right.add(structure);
        }
        cursor.close();
        ListBuffer.put(key, right);
        addToList(wordsList, firstCiWord, right);
        return false;
    }

    private boolean addWordFromContactsDatabase(final int count, String sql, Vector<WordStructure> wordsList, int firstCiWord, final SQLiteDatabase db) {
        // A marker suffix different from the user one keeps the contacts cache entry for the same
        // query apart.
        String key = sql + "  addWordFromUserDatabase1";
        if (ListBuffer.containsKey(key)) {
            addToList(wordsList, firstCiWord, ListBuffer.get(key));
            return true;
        }
        Vector<WordStructure> right = new Vector<WordStructure>();
        Cursor cursor = db.rawQuery(sql, null);
        IUpdate iUpdate = new IUpdate() {
            @Override
            public void update(WordStructure wordStructure) {
                updateWordStruture(wordStructure, db);
            }
        };
        ITipable iTipable = getTipable();
        while (cursor.moveToNext()) {
            WordStructure structure = ContactStructure.readFromCursor(cursor, true);
            structure.setiUpdate(iUpdate);
            structure.setTipable(iTipable);
            right.add(structure);
        }
        cursor.close();
        ListBuffer.put(key, right);
        addToList(wordsList, firstCiWord, right);
        return false;
    }

    /**
     * Each word goes before the first list element at or after firstCiWord whose fre is larger, or
     * at the end. Example: ci rows with fre 2, 5, 9 and a new word of fre 5 lands just before 9,
     * after the equal value, so a list already in ascending fre stays sorted.
     */
    private void addToList(Vector<WordStructure> wordsList, int firstCiWord, Vector<WordStructure> right) {
        for (WordStructure word : right) {
            boolean inserted = false;
            for (int i = firstCiWord; i < wordsList.size(); i++) {
                if (wordsList.get(i).getFre() > word.getFre()) {
                    wordsList.insertElementAt(word, i);
                    inserted = true;
                    break;
                }
            }
            if (!inserted) {
                wordsList.add(word);
            }
        }
    }

    /**
     * Acts on the provider CoreHandler reports as current, not necessarily this one. With input
     * left over it only refreshes candidates; with input used up it switches to the Chinese board
     * and offers association words.
     */
    public void updateWordStruture(WordStructure word, SQLiteDatabase db) {
        BaseWordProvider inputEnable = CoreHandler.getInstance().getCurrentInputEnable();
        inputEnable.removeInputBy(word);
        CoreHandler.getInstance().inputText(word.getContentForInput());
        recentWord = word;
        if (!inputEnable.isInputEmpty()) {
            if (CoreHandler.getInstance().isShowingMore()) {
                CoreHandler.getInstance().showMoreBoard();
            } else {
                inputEnable.prepareWord(taskid);
            }
            inputEnable.updateWord(word, db);
            return;
        }
        CoreHandler.getInstance().showChineseBoard();
        // Emptied before updateWord changes a counter, so later lookups read the rows again
        // instead of cached objects.
        ListBuffer.clear();
        List<WordStructure> wordsList;
        // Association is on unless the IS_ChineseThinking setting is false.
        if (IMESet.getBoolean(IMESet.IS_ChineseThinking, true)) {
            wordsList = inputEnable.prepareThinkingWord(word, 12);
            // With no association words the function board is shown, plus the hint only when a
            // subclass enables isNeedShowTip.
            if (wordsList.size() == 0) {
                CoreHandler.getInstance().showFunctionBoard();
                if (isNeedShowTip())
                    CoreHandler.getInstance().showPinyinBoard(inputEnable.getTipAfterInputWord());
            } else {
                CoreHandler.getInstance().showPinyinBoard(inputEnable.getTipAfterInputWord());
                CoreHandler.getInstance().showSomeWord(wordsList);
            }
        } else {
            CoreHandler.getInstance().showFunctionBoard();
            if (isNeedShowTip())
                CoreHandler.getInstance().showPinyinBoard(inputEnable.getTipAfterInputWord());
        }
        inputEnable.updateWord(word, db);
    }

    private void updateWord(WordStructure wordStructure, SQLiteDatabase sqLiteDatabase) {
        // Association words get a non-zero hide number in prepareThinkingWord, so their counters
        // are never changed here.
        if (wordStructure.getHideNumber() != 0 || sqLiteDatabase == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Text longer than one character is stored in ci, otherwise in zi; a single character in
        // traditional mode lowers fref instead of fre.
        boolean isCiLib = wordStructure.getContentWithHide().length() > 1;
        if (!isCiLib && IMESet.isUsingTraditional)
            values.put("fref", wordStructure.getFref() - 1);
        else
            values.put("fre", wordStructure.getFre() - 1);
        sqLiteDatabase.update(isCiLib ? "ci" : "zi", values, "str =? and pinyin =?", new String[]{wordStructure.getContentWithHide(), wordStructure.getPinyin()});
    }

    @Override
    public void removeInputBy(WordStructure word) {
        inputCode.setLength(0);
    }

    @NonNull
    String getTipAfterInputWord() {
        // The hint is returned while the stored counter is below 6, raising it each time. Example:
        // stored 5 becomes 6 and the hint is returned; the next call sees 6 and returns an empty
        // string.
        int count= IMESet.getInt("thinkingtip");
        if (count<6){
            count++;
            IMESet.saveInt("thinkingtip",count);
            return "按回车键退出联想";
        }else
            return "";
    }
    protected List<WordStructure> prepareThinkingWord(WordStructure wordStructure, int count) {

        // Finds ci rows whose str sorts strictly between the simplified word and the bound from
        // WjEnglishBaseHelper.getUpString, using the word's text as the lower end of the range.
        String simplified= OpenCC.CovertWithoutSetT2S(wordStructure.getContentWithHide());
        String upperBound = WjEnglishBaseHelper.getUpString(simplified);
        // quotes are doubled so the words stay inside the SQL string literals
        String escapedSimplified = simplified.replace("'", "''");
        String escapedUpperBound = upperBound.replace("'", "''");
        List<String> sqlList = new ArrayList<String>();
        sqlList.add("select distinct * from ci where str " + ">" + '\'' + escapedSimplified + '\'' + ' ' + "and str <" + '\'' + escapedUpperBound + '\'' + ' ' + "order by fre,rowid ");
        Vector<WordStructure> thinkingWords = new Vector<WordStructure>();
        addWordToListFromDataBase(count, thinkingWords, sqlList);
        // The hide number is the length of the word already typed, marking that leading part of
        // each candidate; updateWord skips rows with a non-zero value.
        for (WordStructure word : thinkingWords) {
            word.setHideNumber(simplified.length());
        }
        return thinkingWords;

    }


    @Override
    public String getInputCode() {
        return inputCode.toString();
    }
    @Override
    public void delete() {

    }
     boolean isNoInsert() {
        return false;
    }

    @Override
    public void onShown() {

    }

    protected boolean isGetFromContactsDatabase(){
        return true;
    }


    protected abstract ITipable getTipable();

    /**
     * Commits the raw typed code as text.
     */
    public void inputEnter() {
        CoreHandler.getInstance().inputText(inputCode.toString());
    }

    public String getBiHuaTip() {
        return WjBiHuaWordProvider.TIP;
    }

    public boolean isNeedShowTip(){
        return  false;
    }
    String getTipAfterInputWord(WordStructure wordStructure){
        return "按回车键退出联想";
    }

}
