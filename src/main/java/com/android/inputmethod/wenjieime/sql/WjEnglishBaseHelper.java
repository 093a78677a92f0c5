/*
 * Opens the English word database named by DataBaseInfo.ENGLISH_CIKU and shares one writable
 * connection through getSingleDatabase. onCreate and onUpgrade do nothing, so no tables are
 * created here. getUpString supplies the exclusive upper bound for prefix range queries.
 */
package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.android.inputmethod.wenjieime.model.DataBaseInfo;

/**
 * 英文词库
 */
public class WjEnglishBaseHelper extends SQLiteOpenHelper {
    /**
     * Created on first use and then reused for the life of the process.
     */
    static SQLiteDatabase database;
    static int version = 1;

    public static SQLiteDatabase getSingleDatabase(Context context) {
        if (database == null) {
            database = new WjEnglishBaseHelper(context).getWritableDatabase();
        }
        return database;
    }

    public WjEnglishBaseHelper(Context context) {
        super(context, DataBaseInfo.ENGLISH_CIKU.getName(), null, version);
    }

    public WjEnglishBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                               int version) {
        super(context, name, factory, version);
    }

    @NonNull
    public static String getUpString(String wordStart) {
        // The last character is incremented, e.g. "ab" becomes "ac", so every string starting with
        // "ab" falls in the range ["ab", "ac"). An empty string has no last character and throws.
        char[] chars = wordStart.toCharArray();
        chars[chars.length - 1]++;
        return String.copyValueOf(chars);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
