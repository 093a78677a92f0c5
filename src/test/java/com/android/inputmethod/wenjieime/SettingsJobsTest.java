package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.DataBaseInfo;
import com.android.inputmethod.wenjieime.model.IOProvider;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.WjContactsSQLhelper;
import com.android.inputmethod.wenjieime.sql.WjUserSQLhelper;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The settings app, from MainActivity and its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {

    /** The phone's contacts, as the contacts provider gives their names. */
    public static class Contacts extends ContentProvider {
        /**
         * Static and shared by every query. Tests replace it before importing, and a null entry
         * becomes a row whose name is null.
         */
        static List<String> names = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, returns one display_name
            // column with a row per name, in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name"});
            for (String name : names) {
                cursor.addRow(new Object[]{name});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the launcher on a phone whose default input method is another one. */
    static MainActivity open() {
        KeyboardHost.resetStatics();
        // The default input method points at another package, so MainActivity starts on the guide
        // page. Clearing started activities afterwards means started() sees only intents from the
        // test's own clicks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.keyboard/.Keyboard");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by KeyboardHost.settle before the caller checks anything.
        KeyboardHost.settle();
    }

    static AlertDialog dialog() {
        // Returns the latest alert dialog shown, which confirm and choose act on, so they must
        // come right after the click that opens it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KeyboardHost.settle();
    }

    static void choose(int item) {
        shadowOf(dialog()).clickOnItem(item);
        KeyboardHost.settle();
    }

    static Intent started(android.app.Activity activity) {
        // Takes the next started intent, or null when none was started, so each call moves on to a
        // newer one.
        return shadowOf(activity).getNextStartedActivity();
    }

    static List<String> userWords() {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = WjUserSQLhelper.getSingleDatabase(RuntimeEnvironment.getApplication())
                .rawQuery("select str from ci order by str", null)) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    static void addUserWord(String word, String pinyin) {
        ContentValues values = new ContentValues();
        values.put("str", word);
        values.put("pinyin", pinyin);
        // Both shape codes and the frequency are fixed; only the word and its pinyin differ
        // between calls.
        values.put("xingma", "sdhss");
        values.put("xingmaf", "sdhss");
        values.put("fre", 1);
        WjUserSQLhelper.getSingleDatabase(RuntimeEnvironment.getApplication()).insert("ci", null, values);
    }

    @Test
    public void guidePageOpensTheSystemScreens() {
        MainActivity activity = open();
        // A focus change is what makes the page check the input method state again, so each
        // setting change below is followed by onWindowFocusChanged(true).
        activity.onWindowFocusChanged(true);
        View wake = activity.findViewById(R.id.wake);
        assertTrue(wake.isEnabled());
        wake.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started(activity).getAction());
        ViewGroup guide = (ViewGroup) wake.getParent();
        // The view right after the wake button in the same parent is clicked too; what it starts
        // is not checked.
        guide.getChildAt(guide.indexOfChild(wake) + 1).performClick();
        // Once the shadow input method manager lists MainService as enabled, the wake button is
        // disabled on the next focus change. When the secure default then points at this package's
        // MainService, the page with the explain button is shown.
        shadowOf(activity.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Arrays.asList(
                new InputMethodInfo(activity.getPackageName(), MainService.class.getName(), "WJ", null)));
        activity.onWindowFocusChanged(true);
        assertFalse(activity.findViewById(R.id.wake).isEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getPackageName() + "/.MainService");
        activity.onWindowFocusChanged(true);
        assertNotNull(activity.findViewById(R.id.explain));
    }

    @Test
    public void guidePageComesBackWhenAnotherKeyboardIsMadeDefault() {
        MainActivity activity = open();
        activity.onWindowFocusChanged(true);
        shadowOf(activity.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Arrays.asList(
                new InputMethodInfo(activity.getPackageName(), MainService.class.getName(), "WJ", null)));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getPackageName() + "/.MainService");
        activity.onWindowFocusChanged(true);
        assertNotNull(activity.findViewById(R.id.explain));
        // Making another keyboard the default again brings the wake button back on the next focus
        // change.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.keyboard/.Keyboard");
        activity.onWindowFocusChanged(true);
        assertNotNull(activity.findViewById(R.id.wake));
    }

    @Test
    public void explainExtractsAndShowsTheManual() {
        MainActivity activity = open();
        click(activity, R.id.explain);
        choose(0);
        Intent web = started(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertEquals("file://" + IOProvider.getExternalFilePath("WenjieSRFSM.htm"), url);
        assertTrue(new File(url.substring(7)).length() > 0);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void userWordsAreListedDeletedClearedExportedAndImported() {
        MainActivity activity = open();
        addUserWord("你好呀", "lni0'fhao'ya0");
        addUserWord("好好学", "fhao'fhao'xue");
        click(activity, R.id.cikuset);
        assertEquals(CikuSetActivity.class.getName(), started(activity).getComponent().getClassName());
        // The activity is built by hand, because the shadow only records the started intent and
        // does not launch it.
        CikuSetActivity ciku = Robolectric.buildActivity(CikuSetActivity.class).setup().get();
        ListView list = (ListView) ciku.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Store writes user_dict.lib before anything is deleted, so the import at the end has both
        // words to bring back.
        click(ciku, R.id.buttonForStore);
        assertTrue(new File(IOProvider.getExternalFilePath("user_dict.lib")).exists());
        ((CheckBox) list.getAdapter().getView(0, null, list)).setChecked(true);
        // Only the checked first row is removed, leaving one word. Clear asks for confirmation and
        // then empties the table.
        click(ciku, R.id.buttonForDelete);
        assertEquals(1, userWords().size());
        click(ciku, R.id.buttonForClear);
        confirm();
        assertEquals(0, userWords().size());
        // The backup button imports from user_dict.lib. Pressing it twice still leaves exactly the
        // two exported words, so a repeated import adds no duplicate rows.
        click(ciku, R.id.buttonForBackUp);
        click(ciku, R.id.buttonForBackUp);
        assertEquals(Arrays.asList("你好呀", "好好学"), userWords());
    }

    @Test
    public void inputSettingsAreUsedAtTheKeyboardsNextShow() {
        MainActivity activity = open();
        click(activity, R.id.inputset);
        InputSetActivity set = Robolectric.buildActivity(InputSetActivity.class).setup().get();
        ((CheckBox) set.findViewById(R.id.checkbox_traditional)).setChecked(true);
        ((CheckBox) set.findViewById(R.id.checkbox_chinesethinking)).setChecked(false);
        ListView fuzzy = (ListView) set.findViewById(R.id.listView);
        assertEquals(BlurPinYins.BLUR_PIN_YIN_PAIRS.length, fuzzy.getAdapter().getCount());
        ((CheckBox) fuzzy.getAdapter().getView(0, null, fuzzy)).setChecked(false);
        // Unchecking the first fuzzy row here stores the same rule string as the standalone
        // checklist screen does.
        assertEquals("0110011000", IMESet.getString(IMESet.BULR, ""));
        // A new KeyboardHost reads the saved settings: traditional output is on and z# is no
        // longer fuzzy, so typing Z O N G does not offer 中.
        KeyboardHost host = new KeyboardHost();
        assertTrue(IMESet.isUsingTraditional);
        assertFalse(BlurPinYins.IsBlur("z#"));
        host.keys("Z", "O", "N", "G");
        assertFalse(KeyboardJobsTest.candidates().contains("中"));
    }

    @Test
    public void voiceSettingsReachTheRecogniser() {
        MainActivity activity = open();
        click(activity, R.id.voiceset);
        VoiceSetActivity set = Robolectric.buildActivity(VoiceSetActivity.class).setup().get();
        SeekBar seekBar = (SeekBar) set.findViewById(R.id.seekBar);
        // setProgress fires only the progress callback, so onStopTrackingTouch is called by hand,
        // as lifting a finger would.
        seekBar.setProgress(30);
        set.onSeekBarChangeListener.onStopTrackingTouch(seekBar);
        ((RadioButton) set.findViewById(R.id.radio2)).setChecked(true);
        ((RadioButton) set.findViewById(R.id.radio2foraccent)).setChecked(true);
        // Starting a listen applies the saved settings to the shared recogniser. A progress of 30
        // gives vad_eos 3000, the second radio gives asr_ptt 0, and the second accent radio gives
        // cantonese.
        new IflytekSpeech().startListen(set);
        SpeechRecognizer recognizer = SpeechRecognizer.getRecognizer();
        assertEquals("3000", recognizer.getParameter("vad_eos"));
        assertEquals("0", recognizer.getParameter("asr_ptt"));
        assertEquals("cantonese", recognizer.getParameter("accent"));
    }

    @Test
    public void shareGoesThroughWeChatOrTheChooser() {
        MainActivity activity = open();
        click(activity, R.id.share);
        // The second share item starts no activity through the shadow. The third wraps a send
        // intent carrying MainActivity.shareText in a chooser.
        choose(1);
        assertEquals(null, started(activity));
        click(activity, R.id.share);
        choose(2);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MainActivity.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateAdviceAndAboutOpenTheirScreens() {
        MainActivity activity = open();
        // Update opens a view intent and advice a chooser around a mailto intent. About starts
        // AboutActivity, which must also build from that intent.
        click(activity, R.id.update);
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
        click(activity, R.id.advice);
        Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        click(activity, R.id.about);
        Intent about = started(activity);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(AboutActivity.class, about).setup().get());
    }

    @Test
    public void resetRestoresTheDefaults() {
        MainActivity activity = open();
        // Three settings are first moved off their defaults so the reset has something to undo.
        // Reset puts the fuzzy rule back to InputSetActivity.DEFLAUT_BLUR, turns traditional off
        // and sets the voice wait time to 100.
        IMESet.saveString(IMESet.BULR, "0000000000");
        IMESet.saveBoolean(IMESet.IS_USING_TRADITIONAL, true);
        IMESet.saveInt(IMESet.VOICE_WAIT_TIME, 7);
        click(activity, R.id.reset);
        assertEquals(InputSetActivity.DEFLAUT_BLUR, IMESet.getString(IMESet.BULR, ""));
        assertFalse(IMESet.getBoolean(IMESet.IS_USING_TRADITIONAL));
        assertEquals(100, IMESet.getInt(IMESet.VOICE_WAIT_TIME));
    }

    @Test
    public void contactNamesBecomeWordsOfferedForTheirPinyin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // Of the three rows, only the three-character name is imported; the single-character name
        // and the null row are left out. Typing that name's pinyin then offers it as a candidate.
        Contacts.names = Arrays.asList("毛大伟", "王", null);
        MainActivity activity = open();
        click(activity, R.id.import_contacts);
        confirm();
        assertEquals(Arrays.asList("毛大伟"), new ArrayList<>(new WjContactsSQLhelper(activity).getAllContacts()));
        KeyboardHost host = new KeyboardHost();
        host.keys("M", "A", "O", "D", "A", "W", "E", "I");
        assertTrue(KeyboardJobsTest.candidates().toString(), KeyboardJobsTest.candidates().contains("毛大伟"));
    }

    @Test
    public void wordsBuiltWithTraditionalOutputAreStoredSimplified() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.names = Arrays.asList("赵丽颖");
        MainActivity activity = open();
        InputSetActivity set = Robolectric.buildActivity(InputSetActivity.class).setup().get();
        ((CheckBox) set.findViewById(R.id.checkbox_traditional)).setChecked(true);
        // With traditional output on, the @ token commits the traditional text, while the built
        // word is stored in simplified form as 他好过.
        KeyboardHost host = new KeyboardHost();
        host.keys("T", "A", "H", "A", "O", "G", "U", "O", "@他好過");
        assertEquals("他好過", host.text());
        assertTrue(userWords().toString(), userWords().contains("他好过"));
        // Importing the same contacts twice keeps a single entry for the name.
        for (int i = 0; i < 2; i++) {
            click(activity, R.id.import_contacts);
            confirm();
        }
        assertEquals(Arrays.asList("赵丽颖"), new ArrayList<>(new WjContactsSQLhelper(activity).getAllContacts()));
    }

    @Test
    public void contactsSyncAddsNewNamesAndDropsGoneOnes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        open();
        // prepareZi runs before the first sync. Each refreshContacts call then returns true and
        // makes the stored contacts match the provider, adding the new name and dropping the one
        // no longer listed.
        ZaoCiHandler.prepareZi(RuntimeEnvironment.getApplication());
        Contacts.names = Arrays.asList("毛大伟", "李小龙");
        assertTrue(MainService.refreshContacts(RuntimeEnvironment.getApplication()));
        Contacts.names = Arrays.asList("李小龙", "张三丰");
        assertTrue(MainService.refreshContacts(RuntimeEnvironment.getApplication()));
        SQLiteDatabase db = WjContactsSQLhelper.getSingleDatabase(RuntimeEnvironment.getApplication());
        // A TreeSet sorts the result so the comparison does not depend on the helper's order. The
        // shared database must still be open after the syncs.
        assertEquals(Arrays.asList("张三丰", "李小龙"),
                new ArrayList<>(new java.util.TreeSet<>(new WjContactsSQLhelper(RuntimeEnvironment.getApplication()).getAllContacts())));
        assertTrue(db.isOpen());
        // Without the contacts permission, refreshContacts returns false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        assertFalse(MainService.refreshContacts(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void importWithoutAnExportedFileChangesNothing() {
        open();
        // With no export file, the import leaves the user table as it was, and its database file
        // still exists.
        new File(IOProvider.getExternalFilePath("user_dict.lib")).delete();
        addUserWord("你好呀", "lni0'fhao'ya0");
        CikuSetActivity ciku = Robolectric.buildActivity(CikuSetActivity.class).setup().get();
        click(ciku, R.id.buttonForBackUp);
        assertEquals(Arrays.asList("你好呀"), userWords());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(DataBaseInfo.USER_CIKU.getName()).exists());
    }
}
