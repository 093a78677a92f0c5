/*
 * Screen for managing the user's self-made words stored in the ci table: it lists them as
 * checkboxes, deletes the checked ones, clears the table, exports the user database to
 * user_dict.lib on external storage and imports words back from that file. Each button handler
 * writes through the shared database from WjUserSQLhelper.getSingleDatabase and then calls
 * refreshListView. That method rebuilds the adapter from a fresh read, so the list and the
 * parallel arrays wordsGoble and checksGoble match the table again. The delete handler depends on
 * those two arrays, so both must come from the same getAdapter call.
 */
package com.android.inputmethod.wenjieime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.model.DataBaseInfo;
import com.android.inputmethod.wenjieime.model.IOProvider;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.WjUserSQLhelper;
import com.android.inputmethod.wenjieime.structure.OpenCC;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.io.File;
import java.util.List;

public class CikuSetActivity extends AppCompatActivity {

    /**
     * Path of the export file, used both as the export target reported to the user and as the
     * database file that the import button reads.
     */
    final String fileName = IOProvider.EXTERNAL_DIRECTORY + File.separator + "user_dict.lib";

    /**
     * Export handler: when the file already exists it asks before overwriting, otherwise it
     * exports at once. Both branches pass the absolute path of the USER_CIKU database and the name
     * user_dict.lib to IOProvider.CopyFileToExterndDiretory.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (new File(fileName).exists()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("警告");
                builder.setMessage("是否覆盖：" + fileName);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IOProvider.CopyFileToExterndDiretory(getDatabasePath(DataBaseInfo.USER_CIKU.getName()).getAbsolutePath(), "user_dict.lib");
                        Toast.makeText(CikuSetActivity.this, "自造词文件已保存到" + fileName, Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {
                IOProvider.CopyFileToExterndDiretory(getDatabasePath(DataBaseInfo.USER_CIKU.getName()).getAbsolutePath(), "user_dict.lib");
                Toast.makeText(v.getContext(), "自造词文件已保存到" + fileName, Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Import handler: reads words from the export file and adds them to the live database.
     */
    View.OnClickListener clickListenerForBuckUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!new File(fileName).exists()) {
                Toast.makeText(v.getContext(), "未找到备份文件！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A helper opened on the backup path reads its rows and is closed before the shared
            // database is opened for writing, so only the word list is carried over.
            WjUserSQLhelper wjUserSQLhelper = new WjUserSQLhelper(CikuSetActivity.this, fileName);

            List<WordStructure> structures = wjUserSQLhelper.getAll();
            wjUserSQLhelper.close();
            SQLiteDatabase db = WjUserSQLhelper.getSingleDatabase(CikuSetActivity.this);
            // All saves and the duplicate cleanup share one transaction. If any step throws,
            // endTransaction runs without setTransactionSuccessful and SQLite rolls everything
            // back, so a failed import leaves the table as it was.
            db.beginTransaction();
            try {
                for (WordStructure structure : structures) {
                    ZaoCiHandler.saveWordToBaseStatic(structure, db);
                }
                // Imported words may repeat ones already present, so for each str only the row
                // with the smallest rowid is kept. For example, rows 3 and 7 with the same str
                // leave only row 3.
                db.execSQL("delete  from ci where rowid not in (select min(rowid) from ci group by str);");
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(v.getContext(), "导入备份自造词失败！", Toast.LENGTH_SHORT).show();
                // Returning here skips the list refresh and the success toast, while the finally
                // block still ends the transaction.
                return;
            } finally {
                db.endTransaction();
            }
            refreshListView();
            Toast.makeText(v.getContext(), "成功导入备份自造！", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Clear handler: after confirmation it deletes every row of ci in one statement and reloads
     * the list, which then shows no entries.
     */
    View.OnClickListener clickListenerForClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle("警告");
            builder.setMessage("是否清空所有自造词组？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    WjUserSQLhelper.getSingleDatabase(CikuSetActivity.this).execSQL("delete from ci;");
                    refreshListView();
                    Toast.makeText(CikuSetActivity.this, "自造词组已清空！", Toast.LENGTH_SHORT).show();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ciku_set);
        Button button = findViewById(R.id.buttonForStore);
        button.setOnClickListener(clickListener);
        findViewById(R.id.buttonForBackUp).setOnClickListener(clickListenerForBuckUp);
        refreshListView();
        findViewById(R.id.buttonForDelete).setOnClickListener(getDeleteClickListener());
        findViewById(R.id.buttonForClear).setOnClickListener(clickListenerForClear);
    }

    /**
     * Builds the delete handler, which removes every ci row whose str equals the raw content of a
     * checked entry, so duplicates sharing that str are removed too. Index i of checksGoble
     * matches index i of wordsGoble because getAdapter assigns both from the same list. After the
     * transaction the list is reloaded, which also resets all checks to false.
     */
    @NonNull
    private View.OnClickListener getDeleteClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase db = WjUserSQLhelper.getSingleDatabase(CikuSetActivity.this);
                db.beginTransaction();
                try {
                    for (int i = 0; i < checksGoble.length; i++) {
                        if (checksGoble[i]) {
                            db.execSQL("delete from ci where str = ?;", new Object[]{wordsGoble.get(i).getContentWithHide()});
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
                refreshListView();
            }
        };
    }

    /**
     * Setting a new adapter re-reads the table, and invalidateViews redraws the rows already on
     * screen.
     */
    private void refreshListView() {
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(getAdapter());
        listView.invalidateViews();
    }

    boolean[] checksGoble;
    List<WordStructure> wordsGoble;

    /**
     * Reads all words through a short-lived helper and publishes the list and an all-false check
     * array of the same size in the fields the delete handler reads. The adapter closes over the
     * same two objects, so ticking a row is visible to deletion without any copying.
     */
    @NonNull
    private BaseAdapter getAdapter() {
        WjUserSQLhelper helper = new WjUserSQLhelper(this);
        final List<WordStructure> words = helper.getAll();
        helper.close();
        final boolean[] checks = new boolean[words.size()];
        wordsGoble = words;
        checksGoble = checks;
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return words.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled rows are always the CheckBox views created here, so the cast holds.
                CheckBox checkBox = convertView == null ? new CheckBox(parent.getContext()) : (CheckBox) convertView;
                // Removing the old listener first stops setChecked from writing the restored state
                // into the slot of the row this view showed before.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checks[position]);
                // The label goes through OpenCC.Convert, while deletion matches the unconverted
                // getContentWithHide value.
                checkBox.setText(OpenCC.Convert(words.get(position).getContentWithHide()));
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        checks[position] = isChecked;
                    }
                });
                return checkBox;
            }
        };
    }


}
