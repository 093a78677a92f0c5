/*
 * Collects the pieces a user enters while composing a new word, turns them into a single
 * dictionary entry with pinyin and xingma codes, and stores it. add appends pieces and splits
 * multi-character words into single characters using the static ZiMap, which prepareZi fills from
 * the zi table. Characters that cannot be matched become SymbolStructure entries: they count
 * toward the text but not toward pinyin or codes. getWordStructureToCreate builds the entry from
 * the non-symbol pieces, and createAndStop saves it to the user database unless the system or user
 * ci table already holds the same text and pinyin.
 */
package com.android.inputmethod.wenjieime.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.sql.WjSQLhelper;
import com.android.inputmethod.wenjieime.sql.WjUserSQLhelper;
import com.android.inputmethod.wenjieime.structure.OpenCC;
import com.android.inputmethod.wenjieime.structure.SymbolStructure;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 造词处理。
 */
public class ZaoCiHandler {
    /**
     * Pieces of the word being composed, in the order they were entered. Symbols stay here so they
     * appear in the text, but getListToZaoCi filters them out before pinyin and codes are built.
     */
    List<WordStructure> list = new ArrayList<>();
    /**
     * Shared by all instances and keyed as character, one space, pinyin. It is null until
     * prepareZi runs and again after clearZiBuffer; while null, split matches no character.
     */
    static HashMap<String, WordStructure> ZiMap;
    /**
     * Counts getTip calls so far and is used to rotate through tips.
     */
    int count = 0;
    /**
     * When true, getWordStructureToCreate1 also derives xingmaf from a second conversion of the
     * text. Defaults to on.
     */
    boolean isGenerateCode = true;
    String[] tips = {
            "造词：按常规输入字词、符号、数字、字母。"
            , "可按退格键删除错误字。"
            , "回车键放弃造词，再按造词键结束造词。"
            , "可向下滑动键输入数字、符号到自造词。"
            , "可以按“En中”转换键输入字母和数字到自造词。"
            , "可进入符号和表情键盘输入符号和表情到自造词。"
    };
    private Context context;

    public ZaoCiHandler(Context context) {
        this.context = context;
    }

    public void setIsGenerateTraditionalCode(boolean isGenerateCode) {
        this.isGenerateCode = isGenerateCode;
    }

    /**
     * Symbols and single-character words are kept whole. Any longer word is broken into
     * per-character entries so that generateXingma can read each character's own code.
     */
    public void add(WordStructure structure) {
        if (structure instanceof SymbolStructure) {
            list.add(structure);
        } else {
            if (structure.getContentWithHide().length() == 1) {
                list.add(structure);
            } else {
                list.addAll(split(structure));
            }
        }
    }

    public static void prepareZi(Context context) {
        ZiMap = new HashMap<>();
        SQLiteDatabase database = WjSQLhelper.getSingleDatabase(context);
        Cursor cursor = database.rawQuery("select * from zi;", null);
        while (cursor.moveToNext()) {
            // The key joins the first two columns with a space, matching the lookup key that split
            // builds. When several rows share a key, only the first row read is kept.
            String key = cursor.getString(0) + " " + cursor.getString(1);
            if (!ZiMap.containsKey(key)) {
                ZiMap.put(key, WordStructure.readFromCursor(cursor, false));
            }
        }
        cursor.close();
    }

    private List<WordStructure> split(WordStructure word) {
        List<WordStructure> list = new ArrayList<>();
        try {
            String str = word.getContentWithHide().trim();
            String pinyin = word.getPinyin();
            String[] pinyins = pinyin.split("'");
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(context);
            int offset = 0;
            int j = 0;
            // Loops until every pinyin syllable has been matched to a character. Example, assuming
            // ZiMap holds 你 ni and 好 hao: text a你好 with pinyin ni'hao first makes a into a symbol
            // while keeping ni, then matches 你 and 好. The loop ends with offset 3, so nothing is
            // left over.
            while (j < pinyins.length) {
                int start = offset;
                int end = start + 1;
                // If the text runs out before every syllable is matched, this substring throws.
                // The catch below then returns only the entries built so far.
                String ch = str.substring(start, end);
                String key = ch + " " + pinyins[j];
                if (ZiMap != null && ZiMap.containsKey(key)) {
                    list.add(ZiMap.get(key));
                    j++;
                } else {
                    // 未匹配的字按符号处理，当前拼音留给下一个字
                    list.add(new SymbolStructure(ch));
                }
                offset = end;
            }
            // Any characters after the last matched syllable are kept together as one symbol
            // entry.
            if (str.length() > offset) {
                list.add(new SymbolStructure(str.substring(offset)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Concatenates the text of every entry, symbols included, and passes it through
     * OpenCC.Convert. A null entry anywhere makes the whole result null, which
     * getWordStructureToCreate0 treats as nothing to create.
     */
    public String getContent() {
        StringBuilder builder = new StringBuilder();
        for (WordStructure word : list) {
            if (word == null) {
                return null;
            } else {
                builder.append(word.getContentWithHide());
            }
        }
        return OpenCC.Convert(builder.toString());
    }

    /**
     * Removes the last entry. Returns true only when entries remain afterwards; returns false both
     * when the list was already empty and when its single entry was just removed.
     */
    public boolean delete() {
        if (list.isEmpty()) {
            return false;
        }
        if (list.size() == 1) {
            list.clear();
            return false;
        }
        list.remove(list.size() - 1);
        return true;
    }

    /**
     * Does nothing when there are fewer than two non-symbol entries or getContent returns null.
     * The list is not cleared here.
     */
    public void createAndStop() {
        WordStructure word = getWordStructureToCreate();
        if (word == null) {
            return;
        }
        saveWordToBase(word, WjUserSQLhelper.getSingleDatabase(context));
    }

    /**
     * 保存到 Base；系统词库或用户词库中已有同词同拼音时不保存。
     */
    public void saveWordToBase(WordStructure word, SQLiteDatabase base) {
        // A word with no codes is instead appended to this handler's list, along with anything
        // already collected. createAndStop then rebuilds it so that generateXingma supplies the
        // codes. That path writes to the user database rather than to base.
        if (word.getXingma().equals("")) {
            add(word);
            createAndStop();
            return;
        }
        String content = word.getContentWithHide();
        String pinyin = word.getPinyin();
        String selectionArgs[] = {content, pinyin};

        // The duplicate check matches on both text and pinyin, so the same text with a different
        // pinyin is still inserted. The row is written to base only after both lookups miss.
        SQLiteDatabase systemDatabase = WjSQLhelper.getSingleDatabase(context);//系统词库

        Cursor systemCursor = systemDatabase.rawQuery("select * from ci where str = ? and pinyin= ? ;", selectionArgs);
        if (systemCursor.moveToNext()) {
            systemCursor.close();
            return;
        }
        systemCursor.close();
        SQLiteDatabase userDatabase = WjUserSQLhelper.getSingleDatabase(context);//用户

        Cursor userCursor = userDatabase.rawQuery("select * from ci where str = ? and pinyin= ? ;", selectionArgs);
        if (userCursor.moveToNext()) {
            userCursor.close();
            return;
        }
        userCursor.close();

        ContentValues values = new ContentValues();
        values.put("str", word.getContentWithHide());
        values.put("pinyin", word.getPinyin());
        values.put("xingma", word.getXingma());
        values.put("xingmaf", word.getXingmaf());
        values.put("fre", word.getFre());
        base.insert("ci", null, values);
    }

    /**
     * Inserts the same columns as saveWordToBase, but with no duplicate lookups and no handling of
     * empty codes.
     */
    public static void saveWordToBaseStatic(WordStructure word, SQLiteDatabase base) {
        ContentValues values = new ContentValues();
        values.put("str", word.getContentWithHide());
        values.put("pinyin", word.getPinyin());
        values.put("xingma", word.getXingma());
        values.put("xingmaf", word.getXingmaf());
        values.put("fre", word.getFre());
        base.insert("ci", null, values);
    }

    @Nullable
    public WordStructure getWordStructureToCreate() {
        return getWordStructureToCreate1();
    }

    // 处理额外的字词笔顺转换。
    @Nullable
    private WordStructure getWordStructureToCreate1() {
        WordStructure word = getWordStructureToCreate0();
        if (word == null) {
            return null;
        }
        // Stored content is converted from traditional to simplified, as the dictionaries are; the
        // show text, built first, keeps the converted text. The codes below come from the entries.
        if (IMESet.isUsingTraditional) {
            word.getShowWord();
            word.setContent(OpenCC.CovertWithoutSetT2S(word.getContentWithHide()));
        }
        if (!isGenerateCode) {
            return word;
        }
        // A separate handler repeats the split on the text produced by OpenCC.CovertWithoutSet,
        // reusing the joined pinyin, so ZiMap's codes for that form become xingmaf. Unlike
        // getContent, this text leaves symbols out. If the conversion yields no usable word,
        // xingmaf keeps the copy of xingma.
        ZaoCiHandler handlerT = new ZaoCiHandler(context);
        StringBuilder builderC = new StringBuilder();
        for (WordStructure wordT : getListToZaoCi()) {
            builderC.append(wordT.getContentWithHide());
        }
        String contentT = OpenCC.CovertWithoutSet(builderC.toString());
        handlerT.add(new WordStructure(
                contentT
                , word.getPinyin()
                , ""
                , 0));
        WordStructure wordT = handlerT.getWordStructureToCreate0();
        if (wordT != null) {
            word.setXingmaf(wordT.getXingma());
        }
        return word;
    }

    @Nullable
    private WordStructure getWordStructureToCreate0() {
        // Requires at least two non-symbol entries, which also keeps generateXingma from reaching
        // its empty-list case.
        List<WordStructure> l = getListToZaoCi();
        if (l.size() < 2) {
            return null;
        }
        String content = getContent();
        if (content == null) {
            return null;
        }
        // Pinyin is joined with apostrophes, the same separator split uses: for example, ni and
        // hao give ni'hao.
        StringBuilder pinyin = new StringBuilder();
        StringBuilder xingma = new StringBuilder();
        boolean isFirst = true;
        for (WordStructure word : l) {
            if (!isFirst) {
                pinyin.append("'");
            }
            pinyin.append(word.getPinyin());
            isFirst = false;
        }
        generateXingma(l, xingma);
        // New words get the fixed frequency 32760, and xingmaf starts as a copy of xingma.
        WordStructure word = new WordStructure(content, pinyin.toString()
                , xingma.toString()
                , 32760);
        word.setXingmaf(xingma.toString());
        return word;
    }

    /**
     * 笔顺取码。
     * 两字词：首字前两码、次字前两码、首字第三码；
     * 三字词：首字前两码、次字首码、末字前两码；
     * 其余：除末字外各字首码、末字前两码。
     */
    public static void generateXingma(List<WordStructure> words, StringBuilder result) {
        // Each code must be long enough for its slice; the first code of a two-entry word needs
        // three characters, or substring throws. Examples: codes abcd and efgh give abefc; abcd,
        // efgh and ijkl give abeij; abcd, efgh, ijkl and mnop give aeimn. A single entry yields
        // its first two characters, while an empty list throws at get(-1).
        int counts = words.size();
        if (counts == 2) {
            String xingmaA = words.get(0).getXingma();
            String xingmaB = words.get(1).getXingma();
            result.append(xingmaA.substring(0, 2));
            result.append(xingmaB.substring(0, 2));
            result.append(xingmaA.substring(2, 3));
        } else if (counts == 3) {
            String xingmaA = words.get(0).getXingma();
            String xingmaB = words.get(1).getXingma();
            String xingmaC = words.get(2).getXingma();
            result.append(xingmaA.substring(0, 2));
            result.append(xingmaB.substring(0, 1));
            result.append(xingmaC.substring(0, 2));
        } else {
            for (int i = 0; i < counts - 1; i++) {
                String xingmaA = words.get(i).getXingma();
                result.append(xingmaA.substring(0, 1));
            }
            String xingmaA = words.get(counts - 1).getXingma();
            result.append(xingmaA.substring(0, 2));
        }
    }

    /**
     * Returns a new list of the non-symbol entries in their original order.
     */
    public List<WordStructure> getListToZaoCi() {
        List<WordStructure> listToZaoCi = new ArrayList<>();
        for (WordStructure word : list) {
            if (!(word instanceof SymbolStructure)) {
                listToZaoCi.add(word);
            }
        }
        return listToZaoCi;
    }

    public void clear() {
        list.clear();
    }

    /**
     * Rotates through tips: with six tips, calls one to six return them in order and the seventh
     * returns the first again.
     */
    public String getTip() {
        int id = count % tips.length;
        count++;
        return tips[id];
    }

    /**
     * Releases the shared map, so split matches nothing until prepareZi runs again.
     */
    public static void clearZiBuffer() {
        ZiMap = null;
    }

}
