package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.inputmethod.wenjieime.model.DataBaseInfo;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WjUserSQLhelper extends SQLiteOpenHelper {

    Context context;
    final static int  version = 1;

    /**
     * Always opened through the default-name constructor, whichever constructor other callers use.
     */
    static SQLiteDatabase database;
    public static SQLiteDatabase getSingleDatabase(Context context) {
        if (database == null) {
            database = new WjUserSQLhelper(context).getWritableDatabase();
        }
        return database;
    }


    public WjUserSQLhelper(Context context) {
        super(context, DataBaseInfo.USER_CIKU.getName(), null, version);

        this.context=context;
    }
    /**
     * Opens a differently named file with the same behaviour; getSingleDatabase never uses it.
     */
    public WjUserSQLhelper(Context context,String name) {
        super(context, name, null, version);

        this.context=context;
    }

    private static boolean mainTmpDirSet = false;//记录是否已经设置过tmp文件夹，防止多次设置
    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (!mainTmpDirSet) {
            String directory = context.getDatabasePath("temp").getAbsolutePath();
            Log.d("ahang", "" + new File(directory).mkdir());
            SQLiteDatabase db = super.getWritableDatabase();
            db.execSQL("PRAGMA temp_store_directory = '" + directory + "'");

            mainTmpDirSet = true;
            return super.getWritableDatabase();
        } else {
            return super.getWritableDatabase();
        }
    }
    /**
     * Uses this helper's own handle, not the shared one. It orders by highest rowid first, which
     * for plain inserts means the most recently added words come first, and closes the cursor
     * before returning.
     */
    public List<WordStructure> getAll(){
        List<WordStructure> wordStructureList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from ci order by rowid desc;",null);
        while (cursor.moveToNext()){
            wordStructureList.add(WordStructure.readFromCursor(cursor,true));
        }
        cursor.close();
        return wordStructureList;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
