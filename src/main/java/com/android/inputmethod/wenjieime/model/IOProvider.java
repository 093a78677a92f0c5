/*
 * Static file helpers that read raw resources and streams into strings or line lists, and write,
 * append and copy files under one folder on external storage. EXTERNAL_DIRECTORY is fixed when the
 * class loads. getExternalFilePath, OutputToFileInExternalDiretory and the copy methods call
 * CheckExternalDiretory first, so the folder exists before they use it;
 * saveContentToExterndDiretory does not call it. Apart from codeString, the reading and writing
 * methods catch IO errors, print them and return a fallback instead of throwing.
 */
package com.android.inputmethod.wenjieime.model;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;

/**
 * 用于文件IO的类
 */
public class IOProvider {
    public static final String FOLDER_NAME = "文捷输入法文件夹";
    /**
     * Resolved once at class load from the storage root, and BITMAP_PATH below is built on it.
     */
    public static final String EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + FOLDER_NAME;
    public final static String BITMAP_PATH = EXTERNAL_DIRECTORY + "/temp";

    /**
     * Copies in 1024-byte chunks and closes both the given stream and the file, also when an
     * IOException stops the copy; the error is only printed.
     */
    public static void copyInputStreamToFile(InputStream in, File file) {
        // The existing variable in is listed as a resource, so the caller's stream is closed here
        // too and must not be reused.
        try (in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            //read()返回读入到buf的字节数，到了文件末尾会返回-1
            while ((len = in.read(buf)) != -1) {
                //向文件写入字节
                out.write(buf, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the platform default charset, and readLine drops line breaks, so a two-line resource
     * "ab" / "cd" comes back as "abcd". On a read error, the text read so far is returned.
     */
    public static String ReadTextById(Context context, int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try (reader) {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    public static String getExternalFilePath(String name) {
        CheckExternalDiretory();
        return EXTERNAL_DIRECTORY + File.separator + name;
    }

    /**
     * mkdir creates only the last folder level. The method returns true if the folder already
     * existed or was made, and false if mkdir fails; the callers in this class ignore the result.
     */
    public static boolean CheckExternalDiretory() {
        File directory = new File(EXTERNAL_DIRECTORY);
        boolean ret;
        if (!directory.exists()) {
            if (directory.mkdir())
                ret = true;
            else

                ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Appends to any existing file. Returns false when the write fails.
     */
    public static boolean OutputToFileInExternalDiretory(String str_name, String str_content) {
        CheckExternalDiretory();
        File log = new File(EXTERNAL_DIRECTORY, str_name);
        try (BufferedWriter bf = new BufferedWriter(new FileWriter(log, true))) {
            bf.write(str_content);
            bf.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Decodes as UTF-8 and closes the stream. Never returns null: a read error gives an empty
     * Vector.
     */
    @NonNull
    public static Vector<String> ReadFileByLine(InputStream in) {
        BufferedReader reader = null;
        try (in) {
            reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            Vector<String> lines = new Vector<>();
            String line;
            // 一次读入一行，直到读入null为文件结束
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            return new Vector<>();
        }
    }

    /**
     * Replaces fileName rather than appending. Each string is converted by OpenCC from Simplified
     * to Traditional Chinese and written on its own line. The folder is not created first, so a
     * missing folder makes FileWriter throw, and the catch prints the error.
     */
    public static void saveContentToExterndDiretory(List<String> stringList, String fileName, Context context) {
        try (FileWriter fileWriter = new FileWriter(new File(EXTERNAL_DIRECTORY, fileName))) {
            int count = 0;
            for (String str : stringList) {
                fileWriter.append(ChineseConverter.convert(str, ConversionType.S2T, context)).append("\n");
                // count is tested before it is incremented, so the log fires for items 1, 1001,
                // 2001 and so on, printing "count = 1", "count = 1001".
                if (count++ % 1000 == 0) {
                    Log.i("count", "count = " + count);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The parent part is everything before the last separator; if it equals EXTERNAL_DIRECTORY,
     * nothing is copied. A path with no separator makes substring(0, -1) throw, and the catch
     * prints the error, so nothing is copied in that case either.
     */
    public static void CopyFileToExterndDiretory(String filePath) {
        try {
            //如果要复制的文件已经在路径中，就不做复制操作
            if (filePath.substring(0, filePath.lastIndexOf(File.separator)).equals(EXTERNAL_DIRECTORY))
                return;
            CheckExternalDiretory();
            File oldfile = new File(filePath);
            // The name keeps its leading separator: /sdcard/a/dict.txt gives /dict.txt.
            // File(parent, child) still places it inside the folder.
            String file_name = filePath.substring(filePath.lastIndexOf(File.separator));
            File newfile = new File(EXTERNAL_DIRECTORY, file_name);

            copyInputStreamToFile(new FileInputStream(oldfile), newfile);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the same parent check as the one-argument form, but the copy is named newFileName
     * instead of the source name.
     */
    public static void CopyFileToExterndDiretory(String filePath, String newFileName) {
        try {
            //如果要复制的文件已经在路径中，就不做复制操作
            if (filePath.substring(0, filePath.lastIndexOf(File.separator)).equals(EXTERNAL_DIRECTORY))
                return;
            CheckExternalDiretory();
            File oldfile = new File(filePath);
            File newfile = new File(EXTERNAL_DIRECTORY, newFileName);

            copyInputStreamToFile(new FileInputStream(oldfile), newfile);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first two bytes as one number, high byte first, and maps three known prefixes to a
     * charset name; any other value gives UTF-8. An empty stream gives (-1 << 8) + -1 = -257,
     * which is also UTF-8. Closing bin also closes in.
     */
    public static String codeString(InputStream in) throws Exception {
        BufferedInputStream bin = new BufferedInputStream(in);
        int prefix = (bin.read() << 8) + bin.read();
        String code;
        switch (prefix) {
            case 0xefbb:
                code = "UTF-8";

                break;
            case 0xfffe:
                code = "Unicode";
                break;
            case 0xfeff:
                code = "UTF-16BE";

                break;
            default:
                code = "UTF-8";
        }
        bin.close();
        return code;
    }
}
