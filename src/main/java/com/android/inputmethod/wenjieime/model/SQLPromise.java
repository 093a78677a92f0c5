/*
 * Makes sure the three bundled dictionary databases exist as files in the app's database
 * directory, copying any missing one from its raw resource. The public entry point first may ask
 * for permissions when given an Activity. It then checks and copies each database in the order of
 * DATA_BASE_INFOS.
 */
package com.android.inputmethod.wenjieime.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.io.InputStream;
import java.util.Set;

public class SQLPromise {

    private static final DataBaseInfo[] DATA_BASE_INFOS = new DataBaseInfo[]{
            DataBaseInfo.CIKU,
            DataBaseInfo.USER_CIKU,
            DataBaseInfo.ENGLISH_CIKU,
    };

    /**
     * 保证词库存在
     */
    public static void promiseDataBaseExists(Context context) {
        checkPermission(context);
        for (int i = 0; i < DATA_BASE_INFOS.length; i++) {
            promiseDataBaseExists(context, DATA_BASE_INFOS[i]);
        }
    }

    private static void checkPermission(Context context) {
        // Only an Activity can request permissions here, so other contexts skip the check. When
        // write permission is missing, record-audio is requested along with it.
        if (!(context instanceof Activity)) {
            return;
        }
        int permissionState = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            }, 0);
        }
    }

    /**
     * 保证词库存在
     */
    private static boolean promiseDataBaseExists(Context context, DataBaseInfo dataBaseInfo) {
        // Returns whether the file exists after the copy attempt. The public overload ignores this
        // result.
        if (checkFilePath(context, dataBaseInfo.getName())) {
            return true;
        }

        createDataBase(context, dataBaseInfo);
        return checkFilePath(context, dataBaseInfo.getName());
    }

    /**
     * Creates the directory with mkdir, a single level, when it is absent, then reports whether
     * the named file is there.
     */
    public static boolean checkFilePath(Context context, String db) {
        File path = new File(getDataBasePath(context));
        if (!path.exists()) {
            path.mkdir();
        }

        File file = new File(getDataBasePath(context), db);
        return file.exists();
    }

    /**
     * Builds the directory path by taking the database path for wjciku.db and cutting it at the
     * last separator.
     */
    public static String getDataBasePath(Context context) {
        String absolutePath = context.getDatabasePath("wjciku.db").getAbsolutePath();
        int i = absolutePath.lastIndexOf(File.separator);
        absolutePath = absolutePath.substring(0, i);
        return absolutePath;
    }

    /**
     * 从安装包中拷贝数据库
     */
    public static void createDataBase(Context context, DataBaseInfo dataBaseInfo) {
        // A resource id of 0 is never valid on Android, so nothing is copied for such an entry.
        if (dataBaseInfo.getId() == 0) {
            return;
        }
        File file = new File(getDataBasePath(context), dataBaseInfo.getName());
        InputStream is = context.getResources().openRawResource(dataBaseInfo.getId());
        IOProvider.copyInputStreamToFile(is, file);
    }

    /**
     * Copies every given database without first checking whether its file already exists.
     */
    public static void createDataBase(Context context, Set<DataBaseInfo> dataBaseInfos){
        for (DataBaseInfo dataBaseInfo : dataBaseInfos) {
            createDataBase(context, dataBaseInfo);
        }
    }
}
