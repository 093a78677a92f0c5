/*
 * English word completion built on the pinyin provider. Accepted letters are written straight into
 * the editor and also kept in inputCode. Candidates are looked up by prefix in the english table,
 * ordered by fre. Each candidate carries an IUpdate that, when the word is picked, writes the rest
 * of the word (plus an optional space), clears the input, restores the boards and lowers the
 * word's fre by one. Capitalisation follows two settings and the sentence-end punctuation before
 * the cursor.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.gui.WjEnglishButton;
import com.android.inputmethod.wenjieime.structure.EnglishStructure;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WjEnglishWordProvider extends WjPinyinWordProvider{


    public WjEnglishWordProvider(Context context) {
        super(context);
    }
    @Override
    public void accept(String value) {
        // In word-building mode, keys are entered as symbols and no completion runs.
        if(CoreHandler.getInstance().isInZaoCing()){
            CoreHandler.getInstance().inputSymbol(value);
            return;
        }
        // When the "isthinking" setting is off, letters are entered as plain symbols with no
        // candidates.
        if(IMESet.getBoolean("isthinking",true)) {
            if (isNeedUpCase()) {
                value = value.toUpperCase(Locale.ROOT);
            }
            // The letter is both recorded and typed, so a later selection only has to add the
            // remainder.
            inputCode.append(value);
            CoreHandler.getInstance().inputText(value);
            CoreHandler.getInstance().showSomeWord(getSomeWords(0));
        }else{
            CoreHandler.getInstance().inputSymbol(value);
        }
    }


    @Override
    public List<WordStructure> getMoreWord() {
        // getMoreWord fetches up to 400 words and getSomeWords up to 12; the task id is ignored.
        return prepareWord(400);
    }

    @Override
    public List<WordStructure> getSomeWords(long taskid) {
        return prepareWord(12);

    }



    @Override
    public boolean backspace() {
        // Returns false whatever the base result was.
        super.backspace();
        return false;
    }

    @NonNull
    protected List<WordStructure> prepareWord(int size) {
        // The prefix is lowercased before lookup, so getWord receives lowercase text here.
        List<WordStructure>  words = getWord(inputCode.toString().toLowerCase(Locale.ROOT), size);
        IUpdate iUpdate = new IUpdate() {
            @Override
            public void update(WordStructure newValue) {
                String inputedString=newValue.getContentWithHide();// run
                int inputIndex=inputCode.length();// r
                // If the candidate is at least as long as the typed text and starts with it in
                // lowercase, only the rest is inserted: typed "ru" with "run" inserts "n".
                // Otherwise selectText is called with minus the typed length and the whole word is
                // inserted. A candidate shorter than the typed text inserts nothing.
                if(inputIndex<=inputedString.length()){
                    if(inputedString.substring(0,inputIndex).equals(inputCode.toString().toLowerCase(Locale.ROOT))){
                        inputedString=inputedString.substring(inputIndex);
                    }else{
                        CoreHandler.getInstance().selectText(-inputIndex);
                    }
                    // A space is added only when both settings are on.
                    boolean isAddSpace = IMESet.getBoolean("IS_USING_ENGLISHSET1",true)&&IMESet.getBoolean("isthinking", true);
                    inputedString = inputedString+(isAddSpace?" ":"");
                    if (WjEnglishButton.isUpCase) {
                        inputedString = inputedString.toUpperCase(Locale.ROOT);
                    }
                    CoreHandler.getInstance().inputText(inputedString);
                }
                clear();
                CoreHandler.getInstance().showEnglishBoard(null);
                CoreHandler.getInstance().showFunctionBoard();
                WjEnglishWordProvider.this.update(newValue);
            }
        };
        for (WordStructure word:words) {
            word.setiUpdate(iUpdate);
        }
        return words;
    }
    private void update(WordStructure word){
        ContentValues values = new ContentValues();
        // Lowering fre moves the word earlier, because results are ordered by ascending fre (10
        // becomes 9). The row is matched by the lowercased word.
        values.put("fre",word.getFre()-1);
        WjEnglishBaseHelper.getSingleDatabase(getContext()).update("english",values,"str =?", new String[]{word.getContentWithHide().toLowerCase(Locale.ROOT)});
    }


    public List<WordStructure> getWord(String wordStart, int size) {
        SQLiteDatabase database = WjEnglishBaseHelper.getSingleDatabase(getContext());
        List<WordStructure> wordStructures = new ArrayList<>();
        // An empty prefix returns no words and never reaches getUpString, which would throw on an
        // empty string.
        if (wordStart.length() == 0) return wordStructures;
        String lowerWordStart=wordStart.toLowerCase(Locale.ROOT);
        String sql = generateSQLCommand(lowerWordStart, size).toString();
        Cursor c = database.rawQuery(sql, null);
        while (c.moveToNext()) {
            EnglishStructure wordStructure;
            if(!lowerWordStart.equals(wordStart)) {// 保留输入部分的大小写
                // For mixed-case input, the typed prefix is kept and only the stored remainder is
                // appended: "Ru" with "run" gives "Run".
                String addWord = c.getString(1).substring(wordStart.length());
                wordStructure = new EnglishStructure(wordStart+addWord, c.getInt(2));
            }else
                wordStructure = new EnglishStructure(c.getString(1), c.getInt(2));
            // A candidate equal to the typed text is skipped, so the user is not offered what they
            // already typed.
            if(wordStart.equals(wordStructure.getContentWithHide()))
                continue;
            wordStructure.setContent(WjEnglishButton.isUpCase?wordStructure.getContentWithHide().toUpperCase(Locale.ROOT):wordStructure.getContentWithHide());
            wordStructures.add(wordStructure);
        }
        c.close();
        return wordStructures;
    }

    @NonNull
    public static StringBuilder generateSQLCommand(String wordStart, int size) {
        // Builds a range query, e.g. "ru" selects str >= 'ru' and < 'rv'. Single quotes are
        // doubled for the SQL literal, and ties in fre fall back to insertion order through rowid.
        return new StringBuilder("select * from english where str >='").append(wordStart.replace("'", "''")).append("' and str <'").append(WjEnglishBaseHelper.getUpString(wordStart).replace("'", "''")).append("' order by fre,rowid " +
                " limit ").append(size).append(";");
    }

    public void delete() {
        clear();
        CoreHandler.getInstance().showFunctionBoard();
    }

    public boolean isNeedUpCase() {
        if(!IMESet.getBoolean("IS_USING_ENGLISHSET2",true)) return false;
        String textInEditView = CoreHandler.getInstance().getTextInEditView().trim();
        // An empty editor starts a sentence. Otherwise the last non-blank character decides: '.',
        // '?' or '!' mean capitalise.
        if(textInEditView.length()==0) return  true;
        return isSentenceEnd(textInEditView.substring(textInEditView.length()-1));
    }

    private boolean isSentenceEnd(String value) {
        if(".?!".contains(value))
            return true;
        return false;
    }

    public boolean isNeedUpCase(int index) {
        if(!IMESet.getBoolean("IS_USING_ENGLISHSET2",true)) return false;
        StringBuilder builder = new StringBuilder(CoreHandler.getInstance().getTextInEditView().trim());
        // If the trimmed text has no more than index characters, capitalisation is needed.
        // Otherwise the text is cut so its last character sits index places from the end; with
        // "Hi." and index 1, it checks '.' and returns true.
        if (builder.length() <= index) {
            return true;
        }
        builder.setLength(builder.length() - index + 1);
        builder.trimToSize();
        return isSentenceEnd(builder.substring(builder.length()-1));
    }

    /**
     * Shift and enter are intentionally empty overrides, replacing the inherited pinyin behaviour.
     */
    @Override
    public void shift() {

    }

    @Override
    public void inputEnter() {

    }
}
