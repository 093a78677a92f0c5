/*
 * A settings screen that switches the keyboard's double-pinyin scheme by rewriting rows of the
 * "zi" table and then updating shared app state. onCreate loads the shuangpingxz layout and
 * attaches one of nine listener objects to each scheme button. When a button is tapped, its
 * listener sets the "bihua" column of 34 rows whose "xingma" is a "1sp…" key to that scheme's key
 * letters. It then writes the scheme name into the "1dangqiansp" row and copies the same name into
 * AppState.instance.shuangpinScheme before calling updateShuangpinScheme. Finally it shows a toast
 * and closes the screen. Every listener follows the same order of steps; only the letters and the
 * scheme name differ.
 */
package com.android.inputmethod.wenjieime;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;


import ime.AppState;

import android.support.v7.app.AppCompatActivity;

import com.android.inputmethod.wenjieime.sql.WjSQLhelper;

/**
 * Only onCreate and finish are overridden. All scheme-switching work lives in the static nested
 * listener classes, which reach back into this activity through the reference each one is built
 * with.
 */
public class ShuangpingActivity extends AppCompatActivity {
    /**
     * The nine listeners are built during field initialisation, before onCreate runs, and each
     * receives this activity. That works because the constructors only store the reference; the
     * database and finish() are used later, when a click arrives. Because the fields are public,
     * other code can read or replace a listener, but onCreate attaches whatever object each field
     * holds at that moment.
     */
    public WenjieSchemeClickListener wenjieListener = new WenjieSchemeClickListener(this);
    public GuobiaoSchemeClickListener guobiaoListener = new GuobiaoSchemeClickListener(this);
    public WeiruanSchemeClickListener weiruanListener = new WeiruanSchemeClickListener(this);
    public SougouSchemeClickListener sougouListener = new SougouSchemeClickListener(this);
    public ZiguangSchemeClickListener ziguangListener = new ZiguangSchemeClickListener(this);
    public ZinengABCSchemeClickListener zinengABCListener = new ZinengABCSchemeClickListener(this);
    public ZiranmaSchemeClickListener ziranmaListener = new ZiranmaSchemeClickListener(this);
    public PinyinJiajiaSchemeClickListener pinyinJiajiaListener = new PinyinJiajiaSchemeClickListener(this);
    /**
     * This field is declared last, but onCreate attaches it third, to R.id.xiaohesp. The order in
     * which listeners are registered has no effect on behaviour.
     */
    public XiaoheSchemeClickListener xiaoheListener = new XiaoheSchemeClickListener(this);

    // Inner class for Wenjie scheme listener
    public static class WenjieSchemeClickListener implements View.OnClickListener {
        /**
         * Two things come from this reference: the base context handed to WjSQLhelper, and the
         * finish() call that closes the screen after a scheme is chosen.
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity and does nothing else, which is why it can be called from a field
         * initialiser while the activity is still being constructed.
         */
        public WenjieSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the key for each of the 34 finals and initials, then the scheme name, then
         * updates AppState, shows a toast and finishes. Every update is a separate statement with
         * no surrounding transaction. If one throws, the rows already written keep their new
         * values, the rest stay as before, and the later steps (marker row, AppState, toast,
         * finish) do not run.
         */
        @Override
        public final void onClick(View view) {
            // The database comes from WjSQLhelper using the activity's base context. This is the
            // same call, with the same context source, that every other listener in this class
            // uses.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // One ContentValues object is reused for every update. Each put replaces the single
            // "bihua" entry, so every update changes only that one column. For example, after
            // put("bihua", "w") the next update sets bihua to "w" on the rows whose xingma is
            // "1spei".
            ContentValues values = new ContentValues();
            values.put("bihua", "r");
            // update sets the column on every row whose xingma equals the bound argument; the
            // value is passed as a selection argument, not spliced into the SQL. If no row has
            // that xingma, nothing changes and no error is raised. The returned row count is not
            // checked.
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "d");
            // Two different keys may get the same letter. Here "1sper" is set to "d" and, in the
            // next step, "1sping" is set to "d" as well. Each key is its own row, so writing the
            // same letter twice does not overwrite anything.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "f");
            // The put just before this update repeats the value "f" already held by the
            // ContentValues. It changes nothing, but it keeps every update paired with its own
            // put.
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "v");
            // Initials are stored the same way as finals. "1spch" gets "v" here, the same letter
            // as "1spui" and "1spv", so three keys share v in this scheme.
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "u");
            // zh is set to "u" and sh to "i" in this scheme. Most of the other listeners use u for
            // sh and i for ch, so the initial keys cannot be assumed to be the same across
            // schemes.
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "i");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "n");
            // "1spvan" is the 34th and last key row. Each listener writes this same set of 34
            // xingma keys, in its own order, before the marker row.
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            // This marker row stores the scheme name, not a key letter. It is written after all 34
            // key rows, so if an earlier update throws, the marker still holds the previous
            // scheme's name.
            values.put("bihua", "wenjie");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            // AppState.instance is read here, not created. It must already hold an object, because
            // otherwise the field assignment on the next line throws a NullPointerException.
            AppState appState = AppState.instance;
            // This string has to match the name written to the "1dangqiansp" row a few lines
            // above, so that the stored marker and the in-memory state name the same scheme.
            appState.shuangpinScheme = "wenjie";
            // The field is assigned before this call, so updateShuangpinScheme sees the new name
            // through AppState. The table rows were rewritten earlier in this method, so they are
            // already updated by the time it runs.
            appState.updateShuangpinScheme();
            // The toast gets its context from the tapped view rather than from the activity field.
            // It is queued before finish, so it appears as the screen closes.
            Toast.makeText(view.getContext(), "文捷双拼", Toast.LENGTH_LONG).show();
            // Closing the activity ends the selection. Each tap applies exactly one scheme, and
            // the user returns to wherever the screen was opened from.
            activity.finish();
        }
    }

    // Inner class for Guobiao scheme listener
    public static class GuobiaoSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish(), just as in the other listeners.
         */
        private final ShuangpingActivity activity;

        /**
         * Only stores the activity, so it can run from the outer class's field initialiser.
         */
        public GuobiaoSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Same sequence as every other listener in this class, with the guobiao key letters and
         * "guobiao" as the marker name.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through the same WjSQLhelper call, using the activity's base
            // context.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // A reused ContentValues again: each put replaces "bihua" before the update that
            // follows it.
            ContentValues values = new ContentValues();
            values.put("bihua", "l");
            // In this scheme "1sper" is set to "l", and "1spin" is also set to "l" further down.
            // The finals er and in therefore share one key.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "q");
            // "1spia" gets "q" here, and "1spua" gets "q" again later, so ia and ua share a key.
            // Likewise "1spiang" and "1spuang" both get "n".
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "i");
            // For this scheme ch is "i", sh is "u", and zh and v both map to "v".
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // The marker row is written last of the table updates, only after all 34 guobiao keys
            // are in place.
            values.put("bihua", "guobiao");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // This is the same name that was just stored in "1dangqiansp".
            appState.shuangpinScheme = "guobiao";
            // Runs only after the table writes above have completed without an exception.
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "国标双拼", Toast.LENGTH_LONG).show();
            // Closes the screen once the guobiao scheme has been applied.
            activity.finish();
        }
    }

    // Inner class for Weiruan scheme listener
    public static class WeiruanSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity reference and nothing more.
         */
        public WeiruanSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the weiruan keys, then the marker row, AppState and toast, then finishes.
         */
        @Override
        public final void onClick(View view) {
            // The database is obtained through WjSQLhelper, exactly as in the other listeners.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Each put below replaces the one "bihua" entry before its update runs.
            ContentValues values = new ContentValues();
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "r");
            // "1sper", "1spuan" and "1spvan" all get "r" here, which gives three finals on one
            // key.
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "y");
            // "1spv" is set to "y" in this scheme and in sougou. In every other scheme it is "v".
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "i");
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "v");
            // "1spve" gets "v" here. Apart from this one row, the sougou listener writes the same
            // letters for every key; there, "1spve" gets "t" instead.
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "v");
            // zh shares "v" with "1spui" and "1spve".
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            // The stored key can be punctuation, not only letters: "1sping" gets ";". Whatever
            // reads the bihua column therefore has to accept non-letter values.
            values.put("bihua", ";");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            // The marker row is written after the key rows, so it names weiruan only once every
            // key has been set.
            values.put("bihua", "weiruan");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // Matches the name written into "1dangqiansp".
            appState.shuangpinScheme = "weiruan";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "微软双拼", Toast.LENGTH_LONG).show();
            // Finishes the activity after the toast has been queued.
            activity.finish();
        }
    }

    // Inner class for Sougou scheme listener
    public static class SougouSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public SougouSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Identical in shape to the weiruan listener and identical in letters except for one key.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through the same WjSQLhelper call.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // The reused ContentValues holds just the "bihua" entry that each put replaces.
            ContentValues values = new ContentValues();
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "t");
            // This row is the only one whose letter differs from the weiruan listener: "1spve"
            // gets "t", the same key as "1spue", whereas weiruan gives it "v".
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "y");
            // As in weiruan, "1spv" gets "y", which it shares with "1spuai".
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "i");
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            // "1sping" gets the non-letter ";", just as it does in weiruan and ziguang.
            values.put("bihua", ";");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            // Stores "sougou" as the current scheme in the marker row, after all the key rows.
            values.put("bihua", "sougou");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // The same name as in the marker row.
            appState.shuangpinScheme = "sougou";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "搜狗双拼", Toast.LENGTH_LONG).show();
            // Closes the screen after the sougou scheme is applied.
            activity.finish();
        }
    }

    // Inner class for Ziguang scheme listener
    public static class ZiguangSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public ZiguangSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the ziguang keys, then the marker row, AppState and toast, and finishes.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through WjSQLhelper, as the other listeners do.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Each put replaces the single "bihua" entry before its update.
            ContentValues values = new ContentValues();
            values.put("bihua", "j");
            // "1sper" gets "j", and "1spiu" gets "j" again below, so er and iu share a key.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", ";");
            // Here too "1sping" is stored as ";" rather than a letter.
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "a");
            // The ch initial is set to "a", a vowel letter. sh gets "i" and zh gets "u" just
            // below.
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "i");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "n");
            // "1spve" gets "n", the same key as "1spue" and "1spui". "1spvan" and "1spvn" likewise
            // follow "1spuan" ("l") and "1spun" ("m").
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // The marker row records "ziguang" only after the 34 key rows have been written.
            values.put("bihua", "ziguang");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // The same string as the marker row.
            appState.shuangpinScheme = "ziguang";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "紫光双拼", Toast.LENGTH_LONG).show();
            // Closes the screen once the ziguang scheme is in place.
            activity.finish();
        }
    }

    // Inner class for Zinengabc scheme listener
    public static class ZinengABCSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public ZinengABCSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the zinengabc keys, then the marker row, AppState and toast, and finishes.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through the same WjSQLhelper call.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Reused ContentValues: each put replaces "bihua" before the next update.
            ContentValues values = new ContentValues();
            values.put("bihua", "r");
            // "1sper" is "r", and "1spiu" is set to "r" later on, so the two finals share a key.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "e");
            // In this scheme ch is "e", sh is "v" and zh is "a". sh therefore shares its key with
            // "1spv", which is also set to "v".
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "a");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "m");
            // "1spve" gets "m", the same as "1spue" and "1spui", and "1spvan" gets "p", matching
            // "1spuan".
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // The marker name here is the lowercase "zinengabc", while the listener class name
            // writes ABC in capitals.
            values.put("bihua", "zinengabc");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // Must be the same lowercase string that was stored in "1dangqiansp".
            appState.shuangpinScheme = "zinengabc";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "智能ABC双拼", Toast.LENGTH_LONG).show();
            // Closes the screen after the zinengabc scheme is applied.
            activity.finish();
        }
    }

    // Inner class for Ziranma scheme listener
    public static class ZiranmaSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public ZiranmaSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the ziranma keys, then the marker row, AppState and toast, and finishes.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through WjSQLhelper.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Each put replaces the single "bihua" entry before its update.
            ContentValues values = new ContentValues();
            values.put("bihua", "r");
            // "1sper" gets "r", as do "1spuan" and "1spvan" below, so three finals share r.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "w");
            // "1spia" gets "w", and "1spua" gets "w" again later. Likewise "1spiang" and "1spuang"
            // both get "d", and "1spiong" and "1spong" both get "s".
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "i");
            // ch is "i", sh is "u", and zh shares "v" with "1spv" and "1spui".
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // Stores "ziranma" in the marker row after all the key rows.
            values.put("bihua", "ziranma");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // The same name as the marker row.
            appState.shuangpinScheme = "ziranma";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "自然码双拼", Toast.LENGTH_LONG).show();
            // Closes the screen after the ziranma scheme is applied.
            activity.finish();
        }
    }

    // Inner class for Pinyinjiajia scheme listener
    public static class PinyinJiajiaSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public PinyinJiajiaSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the pinyinjiajia keys, then the marker row, AppState and toast, and finishes.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through the same WjSQLhelper call.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Reused ContentValues: each put overwrites "bihua" before its update.
            ContentValues values = new ContentValues();
            values.put("bihua", "q");
            // "1sper" is "q", and "1sping" is also set to "q" below, so er and ing share a key in
            // this scheme.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "u");
            // The initials are the reverse of most schemes here: ch is "u" and sh is "i", with zh
            // "v".
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "i");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // The marker row stores "pinyinjiajia" after the 34 key rows.
            values.put("bihua", "pinyinjiajia");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // The same name as the marker row.
            appState.shuangpinScheme = "pinyinjiajia";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "拼音加加双拼", Toast.LENGTH_LONG).show();
            // Closes the screen after the pinyinjiajia scheme is applied.
            activity.finish();
        }
    }

    // Inner class for Xiaohe scheme listener
    public static class XiaoheSchemeClickListener implements View.OnClickListener {
        /**
         * Used for the database context and for finish().
         */
        private final ShuangpingActivity activity;

        /**
         * Stores the activity only.
         */
        public XiaoheSchemeClickListener(ShuangpingActivity activity) {
            this.activity = activity;
        }

        /**
         * Writes the xiaohe keys, then the marker row, AppState and toast, and finishes.
         */
        @Override
        public final void onClick(View view) {
            // Gets the database through WjSQLhelper.
            SQLiteDatabase database = WjSQLhelper.getSingleDatabase(activity.getBaseContext());
            // Each put replaces the single "bihua" entry before its update.
            ContentValues values = new ContentValues();
            values.put("bihua", "d");
            // "1sper" gets "d", and "1spai" gets "d" again below, so er and ai share a key.
            database.update("zi", values, "xingma =?", new String[]{"1sper"});
            values.put("bihua", "g");
            database.update("zi", values, "xingma =?", new String[]{"1speng"});
            values.put("bihua", "f");
            database.update("zi", values, "xingma =?", new String[]{"1spen"});
            values.put("bihua", "w");
            database.update("zi", values, "xingma =?", new String[]{"1spei"});
            values.put("bihua", "h");
            database.update("zi", values, "xingma =?", new String[]{"1spang"});
            values.put("bihua", "j");
            database.update("zi", values, "xingma =?", new String[]{"1span"});
            values.put("bihua", "c");
            database.update("zi", values, "xingma =?", new String[]{"1spao"});
            values.put("bihua", "d");
            database.update("zi", values, "xingma =?", new String[]{"1spai"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spia"});
            values.put("bihua", "p");
            database.update("zi", values, "xingma =?", new String[]{"1spie"});
            values.put("bihua", "b");
            database.update("zi", values, "xingma =?", new String[]{"1spin"});
            values.put("bihua", "k");
            // "1sping" gets "k", and "1spuai" is also set to "k" later, while "1spiang" and
            // "1spuang" both get "l".
            database.update("zi", values, "xingma =?", new String[]{"1sping"});
            values.put("bihua", "m");
            database.update("zi", values, "xingma =?", new String[]{"1spian"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spiang"});
            values.put("bihua", "q");
            database.update("zi", values, "xingma =?", new String[]{"1spiu"});
            values.put("bihua", "n");
            database.update("zi", values, "xingma =?", new String[]{"1spiao"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spiong"});
            values.put("bihua", "x");
            database.update("zi", values, "xingma =?", new String[]{"1spua"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spue"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spun"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spuan"});
            values.put("bihua", "l");
            database.update("zi", values, "xingma =?", new String[]{"1spuang"});
            values.put("bihua", "o");
            database.update("zi", values, "xingma =?", new String[]{"1spuo"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spui"});
            values.put("bihua", "k");
            database.update("zi", values, "xingma =?", new String[]{"1spuai"});
            values.put("bihua", "z");
            database.update("zi", values, "xingma =?", new String[]{"1spou"});
            values.put("bihua", "s");
            database.update("zi", values, "xingma =?", new String[]{"1spong"});
            values.put("bihua", "i");
            // ch is "i", sh is "u", and zh shares "v" with "1spv" and "1spui".
            database.update("zi", values, "xingma =?", new String[]{"1spch"});
            values.put("bihua", "u");
            database.update("zi", values, "xingma =?", new String[]{"1spsh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spzh"});
            values.put("bihua", "v");
            database.update("zi", values, "xingma =?", new String[]{"1spv"});
            values.put("bihua", "t");
            database.update("zi", values, "xingma =?", new String[]{"1spve"});
            values.put("bihua", "r");
            database.update("zi", values, "xingma =?", new String[]{"1spvan"});
            values.put("bihua", "y");
            database.update("zi", values, "xingma =?", new String[]{"1spvn"});
            // Stores "xiaohe" in the marker row once every key row has been written.
            values.put("bihua", "xiaohe");
            database.update("zi", values, "xingma =?", new String[]{"1dangqiansp"});

            AppState appState = AppState.instance;
            // The same name as the marker row.
            appState.shuangpinScheme = "xiaohe";
            appState.updateShuangpinScheme();
            Toast.makeText(view.getContext(), "小鹤双拼", Toast.LENGTH_LONG).show();
            // Closes the screen after the xiaohe scheme is applied.
            activity.finish();
        }
    }

    /**
     * Does nothing beyond calling the superclass, and being final it cannot be overridden further.
     * The listeners call this method to close the screen after a scheme is applied.
     */
    @Override
    public final void finish() {
        super.finish();
    }

    /**
     * The listener fields already exist when this runs, so each findViewById result can be given
     * its listener straight away. Nothing is read from the database here: the screen does not show
     * which scheme is currently active.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every id used below must exist in this layout. A missing id makes findViewById return
        // null and the setOnClickListener call throws.
        this.setContentView(R.layout.shuangpingxz);

        // Each button id is paired with exactly one listener field. The same listener object is
        // used for the lifetime of this activity instance.
        this.findViewById(R.id.wenjiesp)
                .setOnClickListener(this.wenjieListener);

        // The guobiao button gets the guobiao listener.
        this.findViewById(R.id.guobiaosp)
                .setOnClickListener(this.guobiaoListener);

        // The xiaohe button is wired third, even though its listener field is declared last.
        this.findViewById(R.id.xiaohesp)
                .setOnClickListener(this.xiaoheListener);

        // The ziranma button gets the ziranma listener.
        this.findViewById(R.id.ziranmasp)
                .setOnClickListener(this.ziranmaListener);

        // The weiruan and sougou buttons are wired one after the other; their listeners differ
        // only in the letter they store for "1spve".
        this.findViewById(R.id.weiruansp)
                .setOnClickListener(this.weiruanListener);

        // The sougou button gets the sougou listener.
        this.findViewById(R.id.sougousp)
                .setOnClickListener(this.sougouListener);

        // The layout id uses the mixed-case "zinengABCsp", while the listener stores the lowercase
        // scheme name "zinengabc".
        this.findViewById(R.id.zinengABCsp)
                .setOnClickListener(this.zinengABCListener);

        // The pinyinjiajia button gets the pinyinjiajia listener.
        this.findViewById(R.id.pinyinjiajiasp)
                .setOnClickListener(this.pinyinJiajiaListener);

        // The ziguang button is wired last, which brings the total to nine buttons, one for each
        // listener field.
        this.findViewById(R.id.ziguangsp)
                .setOnClickListener(this.ziguangListener);
    }
}
