/*
 * Keeps contact names as words in "contacts.db", whose single ci table holds str, pinyin, xingma,
 * xingmaf and fre, with indexes on four of those columns. getSingleDatabase shares one writable
 * connection through a static field. The overridden getWritableDatabase points SQLite's temporary
 * storage at a directory under the app's database path the first time it runs. addContact accepts
 * only names made wholly of CJK ideographs in U+4E00–U+9FA5, derives their pinyin with jpinyin,
 * and lets ZaoCiHandler build and save the word; removeContact deletes rows by their text.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.structure.WordStructure;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 联系人词库
 */
public class WjContactsSQLhelper extends SQLiteOpenHelper {
    Context context;
    /**
     * Created on first use with the first caller's context and reused afterwards.
     */
    static SQLiteDatabase database;

    public static SQLiteDatabase getSingleDatabase(Context context) {
        if (database == null) {
            database = new WjContactsSQLhelper(context).getWritableDatabase();
        }
        return database;
    }


    public WjContactsSQLhelper(Context context) {
        super(context, "contacts.db", null, 1);
        this.context = context;
    }

    /**
     * The schema is at version 1, and no upgrade steps are defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE  TABLE IF NOT EXISTS ci"
                + "(str text ,pinyin text ,xingma text,"
                + "xingmaf text ,fre integer"
                + ");";
        db.execSQL(sql);
        db.execSQL("CREATE INDEX IF NOT EXISTS index_pinyin_ci on ci(pinyin);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_xingma_ci on ci(xingma);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_xingmaf_ci on ci(xingmaf);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_str_ci on ci(str);");
    }

    public Set<String> getAllContacts() {
        SQLiteDatabase database = getWritableDatabase();
        Set<String> contacts = new HashSet<>();
        Cursor cursor = database.rawQuery("select * from ci", null);
        while (cursor.moveToNext()) {
            // Column 0 is str under the table definition in onCreate, and the set collapses
            // duplicate names.
            String contact = cursor.getString(0);
            if (!contacts.contains(contact))
                contacts.add(contact);

        }
        cursor.close();
        return contacts;
    }

    private static boolean mainTmpDirSet = false;

    public SQLiteDatabase getWritableDatabase() {
        if (!mainTmpDirSet) {
            String tmpDir = context.getDatabasePath("temp").getAbsolutePath();
            // The result of mkdir is only logged; it is false when the directory already exists.
            Log.d("ahang", "" + new File(tmpDir).mkdir());
            super.getWritableDatabase().execSQL("PRAGMA temp_store_directory = '" + tmpDir + "'");
            mainTmpDirSet = true;
            return super.getWritableDatabase();
        }
        return super.getWritableDatabase();
    }


    public void addContact(SQLiteDatabase database,String contact,Context context) {
        // The whole name must match, so an empty name, or one containing Latin letters, spaces or
        // other characters, is skipped without saving.
        if(!Pattern.compile("[\u4E00-\u9FA5]+").matcher(contact).matches()){
            return;
        }
        try {
            // Syllables are joined with an apostrophe and carry no tones before PinyinHandler
            // converts them to the stored form.
            String pinyin = PinyinHelper.convertToPinyinString(contact, "'", PinyinFormat.WITHOUT_TONE);
            pinyin=PinyinHandler.tranformToStoreCode(pinyin);
            ZaoCiHandler cihandler = new ZaoCiHandler(context);
            // Traditional codes are not generated for contacts. If ZaoCiHandler yields no word,
            // nothing is saved; a PinyinException is printed and the contact is skipped.
            cihandler.setIsGenerateTraditionalCode(false);
            cihandler.add(new WordStructure(contact, pinyin,"", 0));
            WordStructure wordStructure = cihandler.getWordStructureToCreate();
            if (wordStructure == null) return;
            ZaoCiHandler.saveWordToBaseStatic(wordStructure, database);
        } catch (PinyinException e) {
            e.printStackTrace();
        }

    }

    public void removeContact(SQLiteDatabase database,String contact) {
        // Deletes every row whose text equals the contact; the value is bound as a parameter.
        database.execSQL("delete from ci where str =?;", new Object[]{contact});
    }

}
