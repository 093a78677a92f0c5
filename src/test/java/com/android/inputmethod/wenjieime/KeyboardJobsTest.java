/*
 * Each test builds a fresh KeyboardHost and types through key tokens. Preferences a test needs are
 * committed before the host is built, so start-up already sees them. Results are read from three
 * places: candidates from the CandidateButtons in funcArea, boards as the first child of mainArea
 * or holdView, and rows straight from the program's databases. countCursors swaps each helper's
 * shared handle for one whose cursors register in openCursors, so a test can assert that every
 * lookup closed what it opened.
 */
package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.gui.CandidateButton;
import com.android.inputmethod.wenjieime.gui.CandidateTableBoard;
import com.android.inputmethod.wenjieime.gui.MicBoard;
import com.android.inputmethod.wenjieime.gui.Wj2MaBoard;
import com.android.inputmethod.wenjieime.gui.WjEmojiBoard;
import com.android.inputmethod.wenjieime.gui.WjEnglishBoard;
import com.android.inputmethod.wenjieime.gui.WjFunctionBoard;
import com.android.inputmethod.wenjieime.gui.WjNumberBoard;
import com.android.inputmethod.wenjieime.gui.WjSymbolBoard;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.WjContactsSQLhelper;
import com.android.inputmethod.wenjieime.sql.WjEnglishBaseHelper;
import com.android.inputmethod.wenjieime.sql.WjSQLhelper;
import com.android.inputmethod.wenjieime.sql.WjUserSQLhelper;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The keyboard, driven by touches on its keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardJobsTest {

    static List<String> candidates() {
        List<String> words = new ArrayList<>();
        collect(CoreHandler.getInstance().funcArea, words);
        return words;
    }

    static void collect(View view, List<String> words) {
        // Only CandidateButton text is gathered, in depth-first view order, so get(0) is the first
        // candidate in the bar.
        if (view instanceof CandidateButton) {
            words.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    static String popup() {
        // Reads the text of the first child of pinyinView, which holds the spelling typed so far.
        return ((TextView) CoreHandler.getInstance().pinyinView.getChildAt(0)).getText().toString();
    }

    static int number(SQLiteDatabase db, String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // This returns the first column of the first row, or -1 when there is no row, so a
            // missing word is told apart from a count of 0. The cursor is closed by the try block.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    /** The cursors opened on the program's databases and not closed yet. */
    static final Set<Cursor> openCursors = ConcurrentHashMap.newKeySet();

    /** Opens the helper's database file again, counting its cursors, as the helper's shared handle. */
    static void countCursors(Class<?> helper, SQLiteDatabase db) {
        // Must run after getSingleDatabase has created the file. It opens a second read-write
        // handle on the same path and stores it in the helper's static "database" field, so later
        // lookups use the counting factory.
        ReflectionHelpers.setStaticField(helper, "database", SQLiteDatabase.openDatabase(db.getPath(),
                (database, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query) {
                        @Override
                        public void close() {
                            openCursors.remove(this);
                            super.close();
                        }
                    };
                    // Each cursor is registered when the factory creates it and removed when it is
                    // closed. The set is concurrent because cursors may be opened on the word
                    // thread and closed on the main thread.
                    openCursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READWRITE));
    }

    static View mainBoard() {
        return CoreHandler.getInstance().mainArea.getChildAt(0);
    }

    static View bigBoard() {
        return CoreHandler.getInstance().holdView.getChildAt(0);
    }

    @Test
    public void startShowsTheSavedBoard() {
        // commit writes synchronously, so the saved board index is already on disk before the
        // service starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(IMESet.SET, 0).edit()
                .putInt(IMESet.BOARD_INDEX, IMESet.BOARD_INDEX_2MA).commit();
        new KeyboardHost();
        assertTrue(CoreHandler.getInstance().funcArea.getChildAt(0) instanceof WjFunctionBoard);
        assertTrue(mainBoard() instanceof Wj2MaBoard);
    }

    @Test
    public void threePinTypesNihaoAndLearnsItsUse() {
        KeyboardHost host = new KeyboardHost();
        SQLiteDatabase db = WjSQLhelper.getSingleDatabase(host.service);
        // The frequency is read before typing so the change caused by picking the word can be
        // compared.
        int fre = number(db, "select fre from ci where str = ?", "你好");
        host.keys("N", "I", "H", "A", "O");
        assertEquals("你好", candidates().get(0));
        assertTrue(popup(), popup().startsWith("ni"));
        host.key("@你好");
        assertEquals("你好", host.text());
        // Picking "你好" lowers its fre in the base table by exactly one.
        assertEquals(fre - 1, number(db, "select fre from ci where str = ?", "你好"));
    }

    @Test
    public void partsArePickedWordByWordAndLearned() {
        KeyboardHost host = new KeyboardHost();
        // Picking "他" from the pinyin for "tahaoren" types that character alone and leaves the
        // rest pending.
        host.keys("T", "A", "H", "A", "O", "R", "E", "N", "@他");
        assertEquals("他", host.text());
        assertTrue(candidates().toString(), candidates().contains("好人"));
        // The remaining parts are picked one by one; the whole phrase is then expected as a single
        // row in the user database.
        host.keys("@好", "@人");
        assertEquals("他好人", host.text());
        assertEquals(1, number(WjUserSQLhelper.getSingleDatabase(host.service),
                "select count(*) from ci where str = ?", "他好人"));
    }

    @Test
    public void lookupsAndSavedWordsCloseTheirCursors() {
        // Association lookups are turned off before start-up, so only the lookups that typing
        // triggers open cursors.
        RuntimeEnvironment.getApplication().getSharedPreferences(IMESet.SET, 0).edit()
                .putBoolean(IMESet.IS_ChineseThinking, false).commit();
        KeyboardHost host = new KeyboardHost();
        // The handles of all four helpers are swapped before any typing, so every cursor opened
        // afterwards is counted.
        countCursors(WjSQLhelper.class, WjSQLhelper.getSingleDatabase(host.service));
        countCursors(WjUserSQLhelper.class, WjUserSQLhelper.getSingleDatabase(host.service));
        countCursors(WjContactsSQLhelper.class, WjContactsSQLhelper.getSingleDatabase(host.service));
        countCursors(WjEnglishBaseHelper.class, WjEnglishBaseHelper.getSingleDatabase(host.service));
        ZaoCiHandler.prepareZi(host.service);
        // The test types on three boards, two-code, three-key pinyin and English, so each board's
        // lookups are counted.
        host.keys("2码", "S", "D", "通配", "G", "@你", "3拼");
        host.keys("T", "A", "H", "A", "O", "R", "E", "N", "M", "E", "N", "@他", "@好", "@人", "@们", "en", "h", "e", "l");
        assertEquals("你他好人们hel", host.text());
        // Every cursor opened during all that typing has been closed again.
        assertEquals(0, openCursors.size());
    }

    @Test
    public void slidePinyinTypesTheFinalSlidTo() {
        KeyboardHost host = new KeyboardHost();
        host.keys("滑拼", "N", "I>ing");
        assertTrue(candidates().toString(), candidates().contains("宁"));
        host.key("@宁");
        assertEquals("宁", host.text());
    }

    @Test
    public void twoCodesFindCharactersAndAUniqueCodeCommitsItself() {
        KeyboardHost host = new KeyboardHost();
        host.keys("2码", "S", "D");
        // After S and D, a candidate labelled "你s" appears; the wildcard key followed by G narrows
        // the list to "你".
        assertTrue(candidates().toString(), candidates().contains("你s"));
        host.keys("通配", "G");
        assertTrue(candidates().toString(), candidates().contains("你"));
        host.key("@你");
        // No candidate is tapped here; "帅" is typed by D S D D alone.
        host.keys("D", "S", "D", "D");
        assertEquals("你帅", host.text());
    }

    @Test
    public void strokesFilterCharactersAlsoOnAPendingPinyin() {
        KeyboardHost host = new KeyboardHost();
        // Del switches to stroke input here, and J I J lists "你l".
        host.keys("Del", "J", "I", "J");
        assertTrue(candidates().toString(), candidates().contains("你l"));
        host.keys("enter", "enter", "N", "I", "Del", "K");
        assertTrue(candidates().toString(), candidates().get(0).startsWith("泥"));
    }

    @Test
    public void associationsFollowACommit() {
        KeyboardHost host = new KeyboardHost();
        host.keys("W", "O", "@我");
        // Committing "我" brings up follow-up candidates that include "们".
        assertTrue(candidates().toString(), candidates().contains("们"));
        host.key("@们");
        assertEquals("我们", host.text());
    }

    @Test
    public void moreCandidatesOpenAndClose() {
        KeyboardHost host = new KeyboardHost();
        // "down" swaps the main board for the full candidate table, and "up" swaps it back.
        host.keys("N", "I", "down");
        assertTrue(mainBoard() instanceof CandidateTableBoard);
        host.key("up");
        assertFalse(mainBoard() instanceof CandidateTableBoard);
    }

    @Test
    public void wordBuildingSavesANewWordOfferedNextTime() {
        KeyboardHost host = new KeyboardHost();
        // Between the two presses of the word-building key, the picked characters and the comma
        // are gathered into one new word.
        host.keys("造词", "N", "I", "@你", "，", "H", "A", "O", "@好", "造词");
        assertEquals("你，好", host.text());
        host.keys("N", "I", "H", "A", "O");
        // Typing the same pinyin again now offers the saved word "你，好".
        assertTrue(candidates().toString(), candidates().contains("你，好"));
    }

    @Test
    public void fuzzyPinyinFindsThePairedSpelling() {
        KeyboardHost host = new KeyboardHost();
        // "zong" offers "中", whose spelling is zhong.
        host.keys("Z", "O", "N", "G");
        assertTrue(candidates().toString(), candidates().contains("中"));
    }

    @Test
    public void traditionalOutput() {
        // Traditional output is turned on before start-up, so the candidates come out in
        // traditional form, such as "國".
        RuntimeEnvironment.getApplication().getSharedPreferences(IMESet.SET, 0).edit()
                .putBoolean(IMESet.IS_USING_TRADITIONAL, true).commit();
        KeyboardHost host = new KeyboardHost();
        host.keys("G", "U", "O");
        assertTrue(candidates().toString(), candidates().contains("國"));
        host.key("@國");
        assertEquals("國", host.text());
    }

    @Test
    public void englishBoardCompletesAndReturns() {
        KeyboardHost host = new KeyboardHost();
        host.keys("en", "h", "e", "l");
        assertTrue(mainBoard() instanceof WjEnglishBoard);
        host.key("down");
        // The English completion "hello" appears on the main board after "down" expands it; the
        // failure message prints the candidates and mainArea.
        assertTrue(candidates().toString() + CoreHandler.getInstance().mainArea, host.find(mainBoard(), "hello", true) != null);
        host.keys("hello", "1", "zhong");
        // Picking the completion types "Hello" with its first letter capitalised, "1" follows it,
        // and "zhong" leaves the English board.
        assertTrue(host.text(), host.text().startsWith("Hello") && host.text().endsWith("1"));
        assertFalse(mainBoard() instanceof WjEnglishBoard);
    }

    @Test
    public void numberBoardTypesAndReturns() {
        KeyboardHost host = new KeyboardHost();
        // The symbols typed on the number board go into the text as shown: "12+3".
        host.keys("123", "1", "2", "+", "3");
        assertTrue(bigBoard() instanceof WjNumberBoard);
        assertEquals("12+3", host.text());
        host.key("返回");
        assertTrue(mainBoard() != null && !(bigBoard() instanceof WjNumberBoard));
    }

    @Test
    public void symbolBoardTypesLocksAndShowsEmoticons() {
        KeyboardHost host = new KeyboardHost();
        host.keys("符", "unlock", "《", "》");
        assertEquals("《》", host.text());
        assertTrue(bigBoard() instanceof WjSymbolBoard);
        // The same label is tapped twice; only the end of the text is checked.
        host.key("^_^");
        host.key("^_^");
        assertTrue(host.text().endsWith("^_^"));
    }

    @Test
    public void emojiBoardTypesTheEmoji() {
        KeyboardHost host = new KeyboardHost();
        host.key("emoji");
        assertTrue(bigBoard() instanceof WjEmojiBoard);
        // The typed emoji is the digit one followed by U+20E3, the combining enclosing keycap: two
        // chars typed as one emoji.
        host.keys("符号标志", "1\u20E3");
        assertEquals("1\u20E3", host.text());
    }

    @Test
    public void voiceResultIsTypedWithThePunctuationSetting() {
        // WITH_SPACE is saved before start-up, so the recognised comma turns into a space.
        RuntimeEnvironment.getApplication().getSharedPreferences(IMESet.SET, 0).edit()
                .putInt(IMESet.VOICE_SYMBOL_SET, IMESet.WITH_SPACE).commit();
        KeyboardHost host = new KeyboardHost();
        host.keys("microphone", "voice_empty");
        assertTrue(bigBoard() instanceof MicBoard);
        SpeechRecognizer recognizer = SpeechRecognizer.getRecognizer();
        assertTrue(recognizer.isListening());
        // The result holds three words, "你好", "，" and "世界"; settle then runs the UI work the
        // result posted.
        recognizer.deliverResult(new RecognizerResult(
                "{\"ws\":[{\"cw\":[{\"w\":\"你好\"}]},{\"cw\":[{\"w\":\"，\"}]},{\"cw\":[{\"w\":\"世界\"}]}]}"), true);
        host.settle();
        assertEquals("你好 世界", host.text());
        host.key("结束");
        assertFalse(recognizer.isListening());
    }

    @Test
    public void symbolKeyPressedWhileListeningFollowsTheLastResult() {
        KeyboardHost host = new KeyboardHost();
        // The comma key is pressed while listening, before any result arrives.
        host.keys("microphone", "voice_empty", "，");
        SpeechRecognizer.getRecognizer().deliverResult(new RecognizerResult(
                "{\"ws\":[{\"cw\":[{\"w\":\"好的\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"), true);
        host.settle();
        // The result's closing full stop is typed as the comma pressed earlier, giving "好的，".
        assertEquals("好的，", host.text());
    }

    @Test
    public void editingKeys() {
        KeyboardHost host = new KeyboardHost();
        // "123 1 2 3" types "123" on the number board; after returning, delete removes the 3, and
        // space and enter add " " and "\n".
        host.keys("123", "1", "2", "3", "返回", "delete", "space", "enter");
        assertEquals("12 \n", host.text());
        host.editor.setSelection(0);
        // With the cursor at the start, Del removes the character after the cursor: "12 \n"
        // becomes "2 \n".
        host.key("Del");
        assertEquals("2 \n", host.text());
        host.editor.setSelection(host.text().length());
        // Holding delete with the cursor at the end clears all the text.
        host.key("delete/hold");
        assertEquals("", host.text());
        host.keys("delete", "N", "I", "space");
        assertEquals("你", host.text());
        host.keys("enter", "icon");
        // The icon key starts MainActivity from the service, which the shadow records.
        Intent started = shadowOf(host.service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void rotationResizesTheKeyArea() {
        KeyboardHost host = new KeyboardHost();
        Configuration landscape = new Configuration(host.service.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        host.service.onConfigurationChanged(landscape);
        host.settle();
        // The width is read after the landscape change, and both heights are checked against it.
        // For example, width 480 gives 312 in landscape and 393 in portrait.
        int width = CoreHandler.getScreenWidth(host.service);
        assertEquals((int) (width * 0.65), CoreHandler.getInstance().holdView.getLayoutParams().height);
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        host.service.onConfigurationChanged(landscape);
        // No settle runs before this check, so the portrait height must already be set when
        // onConfigurationChanged returns.
        assertEquals((int) (width * 0.82), CoreHandler.getInstance().holdView.getLayoutParams().height);
    }
}

