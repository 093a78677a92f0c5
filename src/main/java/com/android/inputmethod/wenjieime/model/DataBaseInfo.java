/*
 * Describes a database bundled as a raw resource: its base name, the raw resource id, and a suffix
 * used for the backup file name.
 */
package com.android.inputmethod.wenjieime.model;

import com.android.inputmethod.wenjieime.R;

public class DataBaseInfo {

    public final static DataBaseInfo CIKU = new DataBaseInfo("wjciku",R.raw.wjciku);
    public final static DataBaseInfo USER_CIKU = new DataBaseInfo("wjuserciku",R.raw.wjuserciku);

    /**
     * Equals the base name used by USER_CIKU.
     */
    public final static String USER_CIKU_NAME = "wjuserciku";
    private final static String NORMAL_SUFFIX = ".db";

    public final static DataBaseInfo ENGLISH_CIKU = new DataBaseInfo("english",R.raw.english);

    private String name;
    /**
     * Defaults to ".db", so with the two-argument constructor getName and getBackupName give the
     * same name.
     */
    private String suffix = NORMAL_SUFFIX;
    private int id;

    public DataBaseInfo(final String name,final int id) {
        this.name = name;
        this.id = id;
    }

    public DataBaseInfo(final String name,final String suffix,final int id) {
        this.name = name;
        this.suffix = suffix;
        this.id = id;
    }

    public String getSuffix() {
        return suffix;
    }



    public int getId() {
        return id;
    }


    /**
     * Always ends in ".db", whatever suffix was given; only getBackupName uses the suffix.
     * "english" gives "english.db".
     */
    public String getName() {
        return name + NORMAL_SUFFIX;
    }

    public String getBackupName() {
        return name + suffix;
    }

}
