package com.android.inputmethod.wenjieime.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.inputmethod.wenjieime.model.DataBaseInfo;

import java.io.File;

public class WjSQLhelper extends SQLiteOpenHelper {

    Context context;
    final static int  version = 1;

    /**
     * Created lazily on first request and reused afterwards.
     */
    static SQLiteDatabase database;

    public static SQLiteDatabase getSingleDatabase(Context context) {
        if (database == null) {
            database = new WjSQLhelper(context).getWritableDatabase();
        }
        return database;
    }

    public WjSQLhelper(Context context) {
        super(context, DataBaseInfo.CIKU.getName(), null, version);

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

            db.execSQL("PRAGMA cache_size = 1");
            db.execSQL("PRAGMA synchronous = OFF");
            db.execSQL("PRAGMA page_size = 4096");

            db.execSQL("PRAGMA temp_store = MEMORY");

            mainTmpDirSet = true;
            return super.getWritableDatabase();
        } else {
            return super.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
