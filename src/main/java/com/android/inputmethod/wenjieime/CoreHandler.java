/*
 * Controls the input method's keyboard window: it builds the view tree, swaps boards in and out of
 * it, and routes key presses to the active word provider. The constructor stores itself in a
 * static field that getInstance returns, and initInputView must run before any show or input
 * method, because those use funcArea, mainArea, holdView and middleView. Keys reach methods such
 * as inputCode, inputSpace, inputEnter and inputBackspace, which pass them to currentInputEnable
 * and then fill funcArea with candidates or write to the editor through InputMethodProvider.
 * Entering the BiHua state keeps the previous provider in lastInputEnable so
 * backupToLastInputEnable can restore it, and a non-null zaoCiHandler marks ZaoCi mode, which
 * changes how symbols, Enter and Backspace behave. Number, symbol, emoji and mic boards replace
 * middleView inside holdView, and their return actions put middleView back.
 */
package com.android.inputmethod.wenjieime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.gui.CandidateBoard;
import com.android.inputmethod.wenjieime.gui.CandidateTableBoard;
import com.android.inputmethod.wenjieime.gui.CloseMoreBoard;
import com.android.inputmethod.wenjieime.gui.MicBoard;
import com.android.inputmethod.wenjieime.gui.MyPopupWindow;
import com.android.inputmethod.wenjieime.gui.Wj2MaBoard;
import com.android.inputmethod.wenjieime.gui.Wj3PinBoard;
import com.android.inputmethod.wenjieime.gui.WjEmojiBoard;
import com.android.inputmethod.wenjieime.gui.WjEnglishBoard;
import com.android.inputmethod.wenjieime.gui.WjFunctionBoard;
import com.android.inputmethod.wenjieime.gui.WjHPinBoard;
import com.android.inputmethod.wenjieime.gui.WjInputBoard;
import com.android.inputmethod.wenjieime.gui.WjNumberBoard;
import com.android.inputmethod.wenjieime.gui.WjSymbolBoard;
import com.android.inputmethod.wenjieime.model.InputMethodProvider;
import com.android.inputmethod.wenjieime.model.MainHandler;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.sql.BaseWordProvider;
import com.android.inputmethod.wenjieime.sql.HuaPinWrodProvider;
import com.android.inputmethod.wenjieime.sql.Wj2MaWordProvider;
import com.android.inputmethod.wenjieime.sql.WjBiHuaWordProvider;
import com.android.inputmethod.wenjieime.sql.WjEnglishWordProvider;
import com.android.inputmethod.wenjieime.sql.WjPinyinWordProvider;
import com.android.inputmethod.wenjieime.sql.WjSQLhelper;
import com.android.inputmethod.wenjieime.structure.IInputEnable;
import com.android.inputmethod.wenjieime.structure.IUpdate;
import com.android.inputmethod.wenjieime.structure.SymbolStructure;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import java.util.List;

/**
 * Each construction overwrites the static instance, so getInstance returns the CoreHandler built
 * most recently, or null if none has been built yet.
 */
public class CoreHandler {

    /**
     * The IUpdate created in dealOnZaoCi calls back through getInstance(), so it reaches whichever
     * handler this field holds when a word is picked.
     */
    static CoreHandler instance;
    /**
     * Caches the shorter side of the default display, so the value stays the same after rotation;
     * zero means it has not been measured yet.
     */
    private static int ScreenWidth;// 屏幕宽度
    /**
     * Caches the longer side of the default display; zero means it has not been measured yet.
     */
    private static int ScreenHeight;// 屏幕高度
    /**
     * Height of the pinyin popup, set in the constructor to 9% of the shorter screen side, for
     * example (int)(1080 * 0.09) = 97. It is static so createPingYingWindow can read it, and it
     * stays 0 until a CoreHandler is built.
     */
    private static int pyPanelHeight;
    /**
     * Created on the first showPinyinBoard and reused after that; null means the popup was never
     * created, and dismissPinyinBoard checks for that.
     */
    MyPopupWindow pingyingWindow = null;
    /**
     * Content of the pinyin popup; showPinyinBoard gives it a single TextView the first time and
     * afterwards only changes that view's text.
     */
    LinearLayout pinyinView = null;
    /**
     * One MATCH_PARENT params object shared by nearly every addView in this class, so added boards
     * fill their container.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Board currently shown in mainArea for typing; it may be the English board, and
     * showCurrentBoard puts it back.
     */
    WjInputBoard currentBoard = null;
    /**
     * Last Chinese board shown, kept so that switching back reuses the same view instead of
     * building a new one.
     */
    WjInputBoard currentChineseBoard = null;
    /**
     * Provider that receives key codes; each show*Board call past its early return, and
     * showChineseBoard, replaces it with a fresh provider, which drops any pending input.
     */
    IInputEnable currentInputEnable = null;
    /**
     * Provider saved when the BiHua state or the English board takes over; backupToLastInputEnable
     * restores it, but only while the current provider is the BiHua one.
     */
    IInputEnable lastInputEnable = null;
    /**
     * Non-null only between enterZaoCi and stopZaoCi; isInZaoCing tests exactly this.
     */
    ZaoCiHandler zaoCiHandler = null;
    /**
     * Guard around adding a big board to holdView; each show method sets it to true and back to
     * false within the same call or Runnable.
     */
    boolean isShowingBigBoard = false;
    /**
     * Button passed to enterBihuaState(View); makeTheKeyDisplayNormal sets its text colour back to
     * black when the BiHua state ends.
     */
    View enterBihuaView = null;

    /**
     * holdView height is the shorter screen side times this rate, for example 1080 * 0.65 = 702
     * pixels in landscape.
     */
    public static final double LANDSCAPE_RATE = 0.65;
    /**
     * For example, 1080 * 0.82 gives 885 pixels in portrait.
     */
    public static final double PORTRAIT_RATE = 0.82;

    public static CoreHandler getInstance() {
        return instance;
    }

    Context context;
    /**
     * Opened writable once in the constructor through WjSQLhelper.
     */
    SQLiteDatabase database;

    /**
     * Order matters: instance is set before anything else, and pyPanelHeight depends on
     * getScreenWidth, which also fills the static ScreenWidth cache.
     */
    public CoreHandler(MainService context) {
        this.context = context;
        instance = this;
        pyPanelHeight = (int) (getScreenWidth(context) * 0.09);
        pinyinView = new LinearLayout(context);
        database = new WjSQLhelper(context).getWritableDatabase();
    }

    /**
     * Replaces only the context; boards and providers already built keep the context they were
     * created with.
     */
    public void refreshInputMethodService(MainService context) {
        this.context = context;
    }

    /**
     * Returns the cached tree after the first call. Because the inflater comes from either an
     * Activity or the MainService, the same layout can also be hosted in an activity, where
     * getInputMethodService then returns null.
     */
    public View initInputView() {
        if (inputView != null) {
            return inputView;
        }
        LinearLayout view = null;
        if (context instanceof Activity) {
            view = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.input_view, null);
        } else {
            view = (LinearLayout) ((MainService) context).getLayoutInflater().inflate(R.layout.input_view, null);
        }
        holdView = view.findViewById(R.id.holdView);
        // The height comes from the shorter screen side rather than the current width, so the
        // keyboard area is a fixed fraction of that side in each orientation.
        double rate = PORTRAIT_RATE;// 竖屏显示的键盘的比例
        if (!isPortrait(context)) {
            rate = LANDSCAPE_RATE;// 横屏显示的键盘的比例
        }

        holdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (getScreenWidth(context) * rate)));
        middleView = view.findViewById(R.id.middleView);
        funcArea = view.findViewById(R.id.funcArea);
        mainArea = view.findViewById(R.id.mainArea);
        // Both calls only post Runnables, so funcArea and mainArea are filled when those run, and
        // they read the state at that moment.
        showFunctionBoard();
        showChineseBoard();
        inputView = view;
        return view;
    }

    /**
     * Non-null means initInputView has finished and the area fields below are set.
     */
    LinearLayout inputView;
    LinearLayout holdView;// 按键区域的上级容器

    public LinearLayout getHoldView() {
        return holdView;
    }

    LinearLayout middleView;// 输入区域的上级容器
    LinearLayout funcArea;// 功能区域
    LinearLayout mainArea;// 按键区域

    /**
     * Returns min(width, height) of the default display and caches it, so the first answer holds
     * for the whole process; a 1080x2340 screen gives 1080 in either orientation.
     */
    public static int getScreenWidth(Context context) {
        if (ScreenWidth != 0) {
            return ScreenWidth;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated

        if (height > width) {
            ScreenWidth = width;
        } else {
            ScreenWidth = height;
        }
        return ScreenWidth;
    }

    /**
     * Returns max(width, height) and caches it, so a 1080x2340 screen gives 2340 whatever the
     * orientation.
     */
    public static int getScreenHeight(Context context) {
        if (ScreenHeight != 0) {
            return ScreenHeight;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated

        if (height < width) {
            ScreenHeight = width;
        } else {
            ScreenHeight = height;
        }
        return ScreenHeight;
    }

    /**
     * Not cached, so it follows the current rotation; a square display counts as landscape because
     * the test is strictly height > width.
     */
    public static boolean isPortrait(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated

        return height > width;
    }

    /**
     * Passes the raw key string to the active provider; one of the show*Board methods must have
     * set currentInputEnable first.
     */
    public void inputCode(String keyCode) {
        currentInputEnable.accept(keyCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service context,
     * which has no task of its own.
     */
    public void showSetBoard() {
        Intent intent = new Intent(getInputMethodService(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getInputMethodService().startActivity(intent);
    }

    /**
     * 三拼
     */
    public void showWj3PinBoard() {
        // The board index is saved and the choice sign updated before the early return, so calling
        // this while the 3Pin board is already showing still persists the choice.
        dismissPinyinBoard();
        IMESet.saveInt("board_index", IMESet.BOARD_INDEX_3PIN);
        showChoiceBoaedSign();
        if (mainArea.getChildCount() == 1) {
            if (mainArea.getChildAt(0) instanceof Wj3PinBoard) {
                return;
            }
        }
        mainArea.removeAllViews();
        Wj3PinBoard view;

        // Reuses the remembered view when it is already a Wj3PinBoard; otherwise builds a new one,
        // which then replaces the remembered Chinese board.
        if (!(currentChineseBoard instanceof Wj3PinBoard)) {
            view = new Wj3PinBoard(context);
        } else {
            view = (Wj3PinBoard) currentChineseBoard;
        }
        currentChineseBoard = view;
        currentBoard = view;
        currentInputEnable = new WjPinyinWordProvider(context);
        mainArea.addView(view, params);
    }

    /**
     * 画拼
     */
    public void showWjHuaPinBoard() {
        // Same steps as showWj3PinBoard, but with the HuaPin board, index and provider.
        dismissPinyinBoard();
        IMESet.saveInt("board_index", IMESet.BOARD_INDEX_HUAPIN);
        showChoiceBoaedSign();
        if (mainArea.getChildCount() == 1) {
            if (mainArea.getChildAt(0) instanceof WjHPinBoard) {
                return;
            }
        }
        mainArea.removeAllViews();
        WjHPinBoard view;

        if (!(currentChineseBoard instanceof WjHPinBoard)) {
            view = new WjHPinBoard(context);
        } else {
            view = (WjHPinBoard) currentChineseBoard;
        }
        currentChineseBoard = view;
        currentBoard = view;
        currentInputEnable = new HuaPinWrodProvider(context);

        mainArea.addView(view, params);
    }

    /**
     * 如果当前的键盘正在选择,显示选择板面
     */
    private void showChoiceBoaedSign() {
        // Does nothing in ZaoCi mode. checkCandidateBoardAndPinyinBoard also dismisses a showing
        // popup, so even when it returns true and no pending input exists, the popup is already
        // gone.
        if (isInZaoCing()) {
            return;
        }
        if (checkCandidateBoardAndPinyinBoard()) {
            if (!currentInputEnable.isInputEmpty()) {
                showFunctionBoard();
            }
        }
        // funcArea's first child is read now, while showFunctionBoard changes funcArea only inside
        // its posted Runnable.
        View funcBoard = funcArea.getChildAt(0);
        if (funcBoard instanceof WjFunctionBoard) {
            ((WjFunctionBoard) funcBoard).showChoice();
        }
    }

    /**
     * 二码板面
     */
    public void showWj2MaBoard() {
        // Same steps as showWj3PinBoard, but with the 2Ma board, index and provider.
        dismissPinyinBoard();
        IMESet.saveInt("board_index", IMESet.BOARD_INDEX_2MA);
        showChoiceBoaedSign();

        if (mainArea.getChildCount() == 1) {
            if (mainArea.getChildAt(0) instanceof Wj2MaBoard) {
                return;
            }
        }
        mainArea.removeAllViews();
        Wj2MaBoard view;
        if (!(currentChineseBoard instanceof Wj2MaBoard)) {
            view = new Wj2MaBoard(context);
        } else {
            view = (Wj2MaBoard) currentChineseBoard;
        }
        currentChineseBoard = view;
        currentBoard = view;
        currentInputEnable = new Wj2MaWordProvider(context);
        mainArea.addView(view, params);
    }

    /**
     * 功能区域的板面
     */
    public void showFunctionBoard() {
        // All work runs in a posted Runnable, so isInZaoCing and the funcArea contents are checked
        // when it runs, not when this method is called.
        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // In ZaoCi mode funcArea shows the handler's tip text and the popup shows the
                // collected ZaoCi content, because showPinyinBoard("") prefixes that content.
                if (isInZaoCing()) {
                    TextView tv = new TextView(context);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(zaoCiHandler.getTip());

                    funcArea.removeAllViews();
                    funcArea.addView(tv, params);
                    showPinyinBoard("");
                    return;
                }
                dismissPinyinBoard();
                // Clearing here is what makes showing the function board also drop pending input,
                // which several callers rely on.
                if (currentInputEnable != null) {
                    currentInputEnable.clear();
                }
                // When the function board is already showing, it returns after the popup is
                // dismissed and the input cleared, without rebuilding the view.
                if (funcArea.getChildCount() == 1) {
                    if (funcArea.getChildAt(0) instanceof WjFunctionBoard) {
                        return;
                    }
                }
                funcArea.removeAllViews();
                // The same WjFunctionBoard instance comes back from getInstance each time, rather
                // than a new one per call.
                WjFunctionBoard view = WjFunctionBoard.getInstance(context);

                funcArea.addView(view, params);
            }
        });

    }

    /**
     * 是否正在造词
     */
    public boolean isInZaoCing() {
        return zaoCiHandler != null;
    }

    public void showEnglishBoard(Runnable cancelRun) {

        // Clears candidates and pending input first, then leaves BiHua button styling, so nothing
        // from the Chinese provider carries over.
        checkIfInCandidateBoardThenShowFunctionBoard();
        makeTheKeyDisplayNormal();
        if (mainArea.getChildCount() == 1) {
            if (mainArea.getChildAt(0) instanceof WjEnglishBoard) {
                return;
            }
        }
        mainArea.removeAllViews();
        WjEnglishBoard view = WjEnglishBoard.getInstance(context);
        currentBoard = view;
        view.setReturnAction(cancelRun);
        // The Chinese provider is saved, but backupToLastInputEnable acts only when the BiHua
        // provider is current, so switching back from English is left to cancelRun.
        lastInputEnable = currentInputEnable;
        currentInputEnable = new WjEnglishWordProvider(context);

        mainArea.addView(view, params);
    }

    /**
     * Acts only while the BiHua provider is current. It resets funcArea, restores the remembered
     * button's text colour and the Chinese board's button backgrounds, but does not swap the
     * provider back; backupToLastInputEnable does that after calling this.
     */
    private void makeTheKeyDisplayNormal() {
        if (currentInputEnable instanceof WjBiHuaWordProvider) {
            showFunctionBoard();
            if (enterBihuaView != null) {
                ((TextView) enterBihuaView).setTextColor(Color.BLACK);
            }
            ((WjBiHuaWordProvider) currentInputEnable).changeButtonDisplay(currentChineseBoard,
                    R.drawable.button_background);
        }
    }

    /**
     * 显示输入法处理的词语
     */
    public void showSomeWord(List<WordStructure> words) {

        if (words == null) {
            words = currentInputEnable.getSomeWords(BaseWordProvider.taskid);
        }
        dealOnZaoCi(words);

        String inputCode = currentInputEnable.getInputCode();
        // A 2Ma code with no '?' and more than three characters that yields one candidate with
        // hideNumber 0 is committed at once. For example, a four-character code with one such
        // match is chosen without showing the candidate board, while a three-character code always
        // goes to the board.
        if (currentInputEnable instanceof Wj2MaWordProvider) {
            if (!inputCode.contains("?")) {
                if (inputCode.length() > 3) {
                    if (words.size() == 1) {
                        if (words.get(0).getHideNumber() == 0) {
                            final List<WordStructure> candidates = words;
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    candidates.get(0).dealClickSelf();
                                }
                            });
                            return;
                        }

                    }
                }
            }
        }
        // Reuses the CandidateBoard already in funcArea when there is one; otherwise replaces
        // funcArea's content with a new one. Exceptions are only logged, so a failure leaves the
        // old funcArea content in place.
        final List<WordStructure> candidates = words;
        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (checkCandidateBoard()) {
                        CandidateBoard candidateBoard = (CandidateBoard) funcArea.getChildAt(0);
                        candidateBoard.setWord(candidates);
                    } else {
                        funcArea.removeAllViews();
                        CandidateBoard view = new CandidateBoard(context, true);
                        view.setWord(candidates);
                        funcArea.addView(view, params);
                    }
                } catch (Exception e) {
                    Log.i("debug", e.toString());
                }
            }
        });

    }

    /**
     * 处理造词的选择
     */
    private void dealOnZaoCi(List<WordStructure> words) {
        if (isInZaoCing()) {
            IUpdate update = new IUpdate() {

                @Override
                public void update(final WordStructure word) {
                    zaoCiHandler.add(word);
                    if (currentInputEnable instanceof WjBiHuaWordProvider) {
                        backupToLastInputEnable();
                    }
                    // Removes only the code that the picked word used. If no code is left, the
                    // Chinese and function boards come back; otherwise the remaining code is
                    // queried again.
                    currentInputEnable.removeInputBy(word);
                    if (currentInputEnable.isInputEmpty()) {
                        showChineseBoard();
                        showFunctionBoard();
                    } else {
                        if (getInstance().isShowingMore()) {
                            getInstance().showMoreBoard();
                        } else {
                            // The += increments the shared static BaseWordProvider.taskid before
                            // the query, for example from 5 to 6, so the refreshed list uses a new
                            // task id.
                            getInstance().showSomeWord(
                                    currentInputEnable.getSomeWords(BaseWordProvider.taskid += 1));
                        }
                    }
                }
            };
            for (WordStructure wordStructure : words) {
                wordStructure.setiUpdate(update);
            }
        }
    }

    /**
     * 显示更多汉字的面板
     */
    public void showMoreBoard() {
        CloseMoreBoard closeMoreBoard = new CloseMoreBoard(context);
        funcArea.removeAllViews();
        funcArea.addView(closeMoreBoard, params);

        List<WordStructure> list = currentInputEnable.getMoreWord();
        dealOnZaoCi(list);
        CandidateTableBoard view = new CandidateTableBoard(context);
        view.setSingleLine(false);
        mainArea.removeAllViews();
        mainArea.addView(view, params);
        view.setWord(list);
    }

    /**
     * 当前是否正在显示更多汉字
     */
    public boolean isShowingMore() {
        // True only while the CandidateTableBoard from showMoreBoard is the sole child of
        // mainArea.
        return mainArea.getChildCount() == 1 && mainArea.getChildAt(0) instanceof CandidateTableBoard;
    }

    /**
     * 显示拼音板
     *
     * @param str 要显示的字符
     */

    public void showPinyinBoard(String str) {
        if (str == null) {
            dismissPinyinBoard();
        }
        // In ZaoCi mode the collected content goes before the typed code; content "AB" plus str
        // "c" displays "ABc".
        final String content = isInZaoCing() ? zaoCiHandler.getContent() + str : str;
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The window is created once and reused; it is shown above holdView with a
                    // vertical offset of minus pyPanelHeight.
                    if (pingyingWindow == null) {
                        pingyingWindow = createPingYingWindow(context, pinyinView);
                    }
                    if (!pingyingWindow.isShowing()) {
                        pingyingWindow.showAtLocation(holdView, -1 * pyPanelHeight);
                    }
                    // Only the first child's text changes after the first call, so the style set
                    // below is applied once.
                    if (pinyinView.getChildCount() != 0) {
                        ((TextView) pinyinView.getChildAt(0)).setText(content);
                    } else {
                        pinyinView.removeAllViews();
                        TextView pinyinText = new TextView(context);
                        pinyinText.setSingleLine(true);
                        // Ellipsizing at the start keeps the newest characters visible when the
                        // content is wider than the popup.
                        pinyinText.setEllipsize(TextUtils.TruncateAt.START);
                        pinyinText.setBackgroundColor(Color.WHITE);
                        // Base size is a quarter of the popup height, 97 * 0.25 = 24.25 for a
                        // 97-pixel popup, before uniform autosizing adjusts it.
                        pinyinText.setTextSize(pyPanelHeight * 0.25f);
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(pinyinText, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        pinyinText.setGravity(Gravity.CENTER);
                        pinyinText.setText(content);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        pinyinView.addView(pinyinText, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Does nothing before the popup has been created.
     */
    public void dismissPinyinBoard() {
        if (pingyingWindow != null) {
            pingyingWindow.dismiss();
        }
    }

    /**
     * Width is the display width when the window is made, not the cached shorter side; since
     * showPinyinBoard creates it only once, that width stays fixed after rotation.
     */
    public static MyPopupWindow createPingYingWindow(Context context, View pinyinView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return new MyPopupWindow(pinyinView, width, pyPanelHeight);
    }

    public void inputSymbol(String str) {

        // In ZaoCi mode a symbol is ignored while code is pending; otherwise it is appended to the
        // ZaoCi content and the popup refreshed, and nothing reaches the editor.
        if (isInZaoCing()) {
            if (!currentInputEnable.isInputEmpty()) {
                return;
            }
            SymbolStructure word = new SymbolStructure(str);// 添加进入造词板面
            zaoCiHandler.add(word);
            showPinyinBoard("");

            return;
        }
        if (currentInputEnable.isInputEmpty()) {
            checkIfInCandidateBoardThenShowFunctionBoard();
        } else {
            // English input is not committed as a candidate here; showFunctionBoard only resets
            // funcArea and the provider's input. Other providers commit their first candidate
            // before the symbol.
            if (currentInputEnable instanceof WjEnglishWordProvider) {
                showFunctionBoard();
            } else {
                inputFirst();// 英文不显示第一个词语.
            }

        }
        inputText(str);// 如果什么都没有,就是输入符号到输入框
    }

    /**
     * 如果选择的时候按任意键,那么就相当于按了space
     */
    public void inputFirst() {
        // The second check is needed because the first also returns true when only the popup was
        // showing, and then there is no CandidateBoard to cast.
        if (checkCandidateBoardAndPinyinBoard() && checkCandidateBoard()) {
            ((CandidateBoard) funcArea.getChildAt(0)).inputFirst();
        }
    }

    /**
     * Does nothing when the context is not an InputMethodService.
     */
    public void inputText(String str) {
        InputMethodService service = getInputMethodService();
        if (service != null) {
            InputMethodProvider.inputString(service, str);
        }
    }

    /**
     * 选中输入框中的某一个词语
     */
    public void selectText(int start) {
        InputMethodService service = getInputMethodService();
        if (service != null) {
            InputMethodProvider.selectWord(service, start, InputMethodProvider.getCursorPosition(service));
        }
    }

    /**
     * Returns null when the context is an Activity rather than the service.
     */
    public InputMethodService getInputMethodService() {
        InputMethodService service = null;
        if (context instanceof InputMethodService) {
            service = (InputMethodService) context;
        }
        return service;
    }

    public void inputBackspace() {

        // backspace returns true when the provider used the key on its own pending code.
        boolean flag = currentInputEnable.backspace();
        // If the provider did not use the key in ZaoCi mode, the last ZaoCi item is deleted; when
        // delete returns false, ZaoCi ends and its content is committed.
        if (!flag && isInZaoCing()) {
            if (zaoCiHandler.delete()) {
                showPinyinBoard("");
            } else {
                stopZaoCi();
            }
        } else {
            if (currentInputEnable.isInputEmpty()) {
                // When the input is now empty but candidates or the popup are still showing, that
                // key press only resets the function board and does not delete from the editor.
                if (checkCandidateBoardAndPinyinBoard()) {
                    showFunctionBoard();
                    return;
                }
            }
            InputMethodService service = getInputMethodService();
            // The editor is touched only when the provider did not use the key.
            if (!flag && service != null) {
                InputMethodProvider.delete(service);
            }
        }
    }

    public void inputEnter() {
        // In ZaoCi mode Enter leaves the BiHua state, clears the handler and then stops ZaoCi, in
        // that order.
        if (isInZaoCing()) {
            if (currentInputEnable instanceof WjBiHuaWordProvider) {
                backupToLastInputEnable();
            }
            zaoCiHandler.clear();
            stopZaoCi();
            return;
        }
        if (currentInputEnable.isInputEmpty()) {
            // With no code pending and candidates or the popup still showing, Enter only clears
            // them and leaves the BiHua state.
            if (checkCandidateBoardAndPinyinBoard()) {
                showFunctionBoard();// 查询的处于有字状态,并且候选区域有候选词语的时候清空候选区域
                if (currentInputEnable instanceof WjBiHuaWordProvider) {
                    getInstance().backupToLastInputEnable();
                }
                return;
            }
        }
        if (!currentInputEnable.isInputEmpty()) {
            // Pending code is handed to the provider's inputEnter, then cleared, and the function
            // board replaces the candidates.
            currentInputEnable.inputEnter();
            currentInputEnable.clear();
            getInstance().showFunctionBoard();
        } else {
            // With nothing pending, Enter in the BiHua state only restores the previous provider;
            // in other states it sends Enter to the editor.
            if (currentInputEnable instanceof WjBiHuaWordProvider) {
                getInstance().backupToLastInputEnable();
                getInstance().showFunctionBoard();
                return;
            }
            InputMethodService service = getInputMethodService();
            if (service != null) {
                InputMethodProvider.enter(service);
            }
        }
    }

    /**
     * 看看当前是否处于候选板面,如果完全选择则显示功能板面
     */
    private boolean checkCandidateBoardAndPinyinBoard() {
        boolean flag = checkCandidateBoard();
        if (!flag) {
            if (pingyingWindow != null && pingyingWindow.isShowing()) {
                dismissPinyinBoard();
                return true;

            }
        }
        return flag;
    }

    /**
     * 看看当前是否处于候选板面
     */
    private boolean checkCandidateBoard() {
        return funcArea.getChildCount() == 1 && funcArea.getChildAt(0) instanceof CandidateBoard;
    }

    /**
     * Space is ignored while picking a BiHua word in ZaoCi mode. With candidates showing, and the
     * provider not English, it picks the first candidate; otherwise it goes through inputSymbol("
     * ").
     */
    public void inputSpace() {
        if (isInZaoCing() && currentInputEnable instanceof WjBiHuaWordProvider) {
            return;
        }
        if (!checkCandidateBoard() || currentInputEnable instanceof WjEnglishWordProvider) {
            if (currentInputEnable instanceof WjEnglishWordProvider) {
                showFunctionBoard();
                currentInputEnable.clear();
            }

            inputSymbol(" ");// 该方法会显示一次,检测功能面版
        } else {
            CandidateBoard candidateBoard = (CandidateBoard) funcArea.getChildAt(0);
            candidateBoard.inputFirst();
        }

    }

    /**
     * This also removes middleView, so each big board's return action has to add middleView back.
     */
    public void removeHoldViewContent() {
        holdView.removeAllViews();
        isShowingBigBoard = false;
    }

    /**
     * 如果当前处于候选板面，显示功能面版
     */
    private void checkIfInCandidateBoardThenShowFunctionBoard() {
        if (checkCandidateBoardAndPinyinBoard()) {
            showFunctionBoard();
        }
        if (currentInputEnable != null) {
            currentInputEnable.clear();
        }
    }

    public void inputFenCiFuOrShift() {
        currentInputEnable.shift();
    }

    /**
     * 显示笔画板面,BigBoard
     */
    public void inputBiHuaOrDelete() {
        if (isInZaoCing()) {
            if (currentInputEnable instanceof WjBiHuaWordProvider) {
                backupToLastInputEnable();
            } else {
                if (!currentInputEnable.isInputEmpty() && !PinyinHandler.isValidPinYin(currentInputEnable.getInputCode())) {
                    currentInputEnable.clear();
                    showPinyinBoard("");
                    showFunctionBoard();
                } else {
                    if (!(currentInputEnable instanceof Wj2MaWordProvider)) {
                        enterBihuaState();
                    }
                }
            }
            return;
        }
        if (!currentInputEnable.isInputEmpty()) {
            if (currentInputEnable instanceof WjBiHuaWordProvider && lastInputEnable instanceof Wj2MaWordProvider) {
                backupToLastInputEnable();
            } else {
                currentInputEnable.delete();
            }
            return;
        }
        dismissPinyinBoard();
        if (currentInputEnable.isInputEmpty()) {
            if (currentInputEnable instanceof WjBiHuaWordProvider && lastInputEnable instanceof Wj2MaWordProvider) {
                backupToLastInputEnable();
            } else {
                // With an empty input, no text after the cursor enters the BiHua state, while text
                // after the cursor is forward-deleted; for example "abc|" enters BiHua and "ab|c"
                // deletes 'c'. 2Ma and English providers never enter BiHua here.
                InputConnection con = getInputMethodService().getCurrentInputConnection();
                if (con != null && currentInputEnable instanceof Wj2MaWordProvider == false) {
                    if (currentInputEnable instanceof WjEnglishWordProvider == false) {// 使用英文的时候,不显示笔画
                        // 如果是使用的二码,不显示笔画
                        if (con.getTextAfterCursor(1, 0).length() == 0) {
                            enterBihuaState();
                            return;
                        }
                    }
                }
                if (checkCandidateBoardAndPinyinBoard()) {
                    showFunctionBoard();
                    return;
                }
                inputDelete();
            }
        }
    }

    /**
     * 点击输入框的删除
     */
    public void inputDelete() {
        // Sends KEYCODE_FORWARD_DEL, which removes the character after the cursor rather than
        // before it.
        InputMethodProvider.inputCode(getInputMethodService(), KeyEvent.KEYCODE_FORWARD_DEL);
    }

    /**
     * Does nothing when already in BiHua. Otherwise it keeps the current provider as
     * lastInputEnable and copies its BiHua tip into the new provider.
     */
    public void enterBihuaState() {
        if (currentInputEnable instanceof WjBiHuaWordProvider) {
            return;
        }
        lastInputEnable = currentInputEnable;
        funcArea.removeAllViews();
        WjBiHuaWordProvider biHuaProvider = new WjBiHuaWordProvider(context);
        biHuaProvider.setTip(lastInputEnable.getBiHuaTip());
        boolean flag = false;
        // Pending pinyin code moves into the BiHua provider and is cleared from the pinyin
        // provider, so candidates can be shown at once for that code.
        if (!currentInputEnable.isInputEmpty() && currentInputEnable instanceof WjPinyinWordProvider) {
            flag = true;
            biHuaProvider.setPinyin(currentInputEnable.getInputCode());
            currentInputEnable.clear();
        }
        currentInputEnable = biHuaProvider;
        showPinyinBoard(biHuaProvider.getPinyinShow());
        if (flag) {
            showSomeWord(currentInputEnable.getSomeWords(BaseWordProvider.taskid));
        }
        // Reset here and set by the View overload afterwards; calling the overload in the other
        // order would lose the button.
        enterBihuaView = null;
        biHuaProvider.changeButtonDisplay(currentChineseBoard, R.drawable.button_background_gray);
    }

    public void enterBihuaState(View btn) {
        enterBihuaState();
        enterBihuaView = btn;
    }

    /**
     * Acts as a toggle: a second call stops ZaoCi. When starting, it leaves BiHua and clears
     * input, and the posted showFunctionBoard then finds zaoCiHandler set and shows its tip.
     */
    public void enterZaoCi(String str) {
        if (isInZaoCing()) {
            stopZaoCi();
            return;
        }
        if (currentInputEnable instanceof WjBiHuaWordProvider) {
            backupToLastInputEnable();
        }
        zaoCiHandler = new ZaoCiHandler(context);
        currentInputEnable.clear();// 清空之前的输入
        showFunctionBoard();
    }

    /**
     * getContent is read and committed before the handler is dropped; once zaoCiHandler is null,
     * the posted showFunctionBoard shows the normal function board again.
     */
    private void stopZaoCi() {
        inputText(zaoCiHandler.getContent());
        zaoCiHandler.createAndStop();
        zaoCiHandler = null;
        currentInputEnable.clear();
        showFunctionBoard();
    }

    public void showChineseBoard() {
        // 显示当前的汉字板面.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Reads the persisted board index, with 3Pin as the default and for any unknown
                // value.
                int index = IMESet.getInt("board_index", IMESet.BOARD_INDEX_3PIN);
                // The first time, it goes through the show*Board method, which builds the board
                // and provider and saves the index again.
                if (currentChineseBoard == null) {
                    switch (index) {
                        case IMESet.BOARD_INDEX_2MA:
                            showWj2MaBoard();
                            break;
                        case IMESet.BOARD_INDEX_3PIN:
                            showWj3PinBoard();
                            break;
                        case IMESet.BOARD_INDEX_HUAPIN:
                            showWjHuaPinBoard();
                            break;
                        default:
                            showWj3PinBoard();
                            break;
                    }
                } else {
                    if (mainArea.getChildCount() == 1) {
                        if (mainArea.getChildAt(0) == currentChineseBoard) {
                            return;
                        }
                    }
                    // Later calls put back the remembered board view and build a new provider from
                    // the saved index, not from the board's type.
                    mainArea.removeAllViews();
                    mainArea.addView(currentChineseBoard, params);
                    currentBoard = currentChineseBoard;
                    switch (index) {
                        case IMESet.BOARD_INDEX_2MA:
                            currentInputEnable = new Wj2MaWordProvider(context);
                            break;
                        case IMESet.BOARD_INDEX_HUAPIN:
                            currentInputEnable = new HuaPinWrodProvider(context);
                            break;
                        case IMESet.BOARD_INDEX_3PIN:
                        default:
                            currentInputEnable = new WjPinyinWordProvider(context);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Puts currentBoard back, which may be the English board; the provider is left unchanged.
     */
    public void showCurrentBoard() {
        if (currentBoard == null) {
            showWj3PinBoard();
        } else {
            if (mainArea.getChildCount() == 1) {
                if (mainArea.getChildAt(0) == currentBoard) {
                    return;
                }
            }
            mainArea.removeAllViews();
            mainArea.addView(currentBoard, params);
        }

    }

    public void showNumberBoard(Runnable close) {
        // The popup stays in ZaoCi mode so the collected content stays visible over the number
        // board.
        if (!isInZaoCing()) {
            dismissPinyinBoard();
        }
        backupToLastInputEnable();
        checkIfInCandidateBoardThenShowFunctionBoard();
        removeHoldViewContent();
        WjNumberBoard numberBoard = WjNumberBoard.getInstance(context);
        // The number board is a single instance, so it is not added again while it still has a
        // parent.
        if (numberBoard.getParent() != null) {
            return;
        }
        if (isShowingBigBoard) {
            return;
        }
        isShowingBigBoard = true;
        if (close == null) {
            // With no close action, the default return clears holdView and adds middleView back.
            numberBoard.setReturnAction(new Runnable() {
                @Override
                public void run() {
                    removeHoldViewContent();
                    holdView.addView(middleView, params);
                }
            });
        } else {
            numberBoard.setReturnAction(close);
        }
        holdView.addView(numberBoard, params);
        isShowingBigBoard = false;
    }

    /**
     * Builds a new symbol board on each call; a given close action is wrapped in another Runnable
     * rather than passed through directly.
     */
    public void showSymbolBoard(final Runnable close) {
        if (!isInZaoCing()) {
            dismissPinyinBoard();
        }
        backupToLastInputEnable();
        checkIfInCandidateBoardThenShowFunctionBoard();
        if (isShowingBigBoard) {
            return;
        }
        isShowingBigBoard = true;
        removeHoldViewContent();
        final WjSymbolBoard symbolBoard = new WjSymbolBoard(context);
        if (close == null) {
            symbolBoard.setReturnAction(new Runnable() {
                @Override
                public void run() {
                    holdView.removeView(symbolBoard);
                    holdView.addView(middleView, params);
                }
            });
        } else {
            symbolBoard.setReturnAction(new Runnable() {
                @Override
                public void run() {
                    close.run();
                }
            });
        }
        holdView.addView(symbolBoard, params);
        isShowingBigBoard = false;
    }

    /**
     * Runs in a posted Runnable, with the same steps as showSymbolBoard plus bringToFront after
     * adding the emoji board.
     */
    public void showEmojiBoard(final Runnable close) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (!isInZaoCing()) {
                    dismissPinyinBoard();
                }
                backupToLastInputEnable();
                checkIfInCandidateBoardThenShowFunctionBoard();
                if (isShowingBigBoard) {
                    return;
                }
                isShowingBigBoard = true;
                final WjEmojiBoard emojiBoard = new WjEmojiBoard(context);
                removeHoldViewContent();
                holdView.addView(emojiBoard, params);
                emojiBoard.bringToFront();
                isShowingBigBoard = false;
                if (close == null) {
                    emojiBoard.setReturnAction(new Runnable() {
                        @Override
                        public void run() {
                            holdView.removeView(emojiBoard);
                            holdView.addView(middleView, params);
                        }
                    });
                } else {
                    emojiBoard.setReturnAction(close);
                }
            }
        });
    }

    /**
     * Unlike the other big boards, it dismisses the popup even in ZaoCi mode and always uses its
     * own return action.
     */
    public void showMicBoard() {
        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run() {
                dismissPinyinBoard();
                checkIfInCandidateBoardThenShowFunctionBoard();
                if (isShowingBigBoard) {
                    return;
                }
                isShowingBigBoard = true;
                final MicBoard micBoard = new MicBoard(context);
                removeHoldViewContent();
                micBoard.setReturnAction(new Runnable() {
                    @Override
                    public void run() {
                        removeHoldViewContent();
                        holdView.addView(middleView, params);
                    }
                });
                holdView.addView(micBoard, params);
                micBoard.bringToFront();
                isShowingBigBoard = false;
            }
        });

    }

    public void dismissKeyBoard() {
        InputMethodService ime = getInputMethodService();
        if (ime != null) {
            // Asks the system to hide the input method window, with no flags.
            ime.requestHideSelf(0);
        }
    }

    /**
     * Acts only when the BiHua provider is current. It restores the button display first, and if
     * lastInputEnable is null the BiHua provider stays current.
     */
    public void backupToLastInputEnable() {
        if (!(currentInputEnable instanceof WjBiHuaWordProvider)) {
            return;
        }
        makeTheKeyDisplayNormal();
        if (lastInputEnable != null) {
            currentInputEnable = lastInputEnable;
        }
    }

    /**
     * The cast throws ClassCastException if the current provider is not a BaseWordProvider.
     */
    public BaseWordProvider getCurrentInputEnable() {
        return (BaseWordProvider) currentInputEnable;
    }

    /**
     * clear posts a showFunctionBoard Runnable, which runs after the areas below have been
     * emptied.
     */
    public void release() {
        clear();

        funcArea.removeAllViews();
        mainArea.removeAllViews();
        middleView.removeAllViews();
        removeHoldViewContent();
    }

    /**
     * Resets the function area and the typing board, then clears pending input on the current
     * provider.
     */
    public void clear() {
        showFunctionBoard();
        showCurrentBoard();
        currentInputEnable.clear();
    }

    /**
     * Does nothing when the context is not an InputMethodService.
     */
    public void inputKey(int keyCode) {
        if (context instanceof InputMethodService == false) {
            return;
        }
        InputMethodService service = (InputMethodService) context;
        InputMethodProvider.inputCode(service, keyCode);
    }

    /**
     * Returns up to 1000 characters before the cursor, or an empty string when there is no input
     * connection.
     */
    public String getTextInEditView() {
        InputMethodService service = getInputMethodService();

        InputConnection con = service.getCurrentInputConnection();
        if (con == null) {
            return "";
        }
        return con.getTextBeforeCursor(1000, 0).toString();

    }

    /**
     * Deletes exactly one character, and only when the single character before the cursor is a
     * space; "abc |" becomes "abc|".
     */
    public void ridSpaceBeforeCusor() {
        InputConnection con = getInputMethodService().getCurrentInputConnection();
        if (con == null) {
            return;
        }
        if (" ".equals(con.getTextBeforeCursor(1, 0))) {
            con.deleteSurroundingText(1, 0);
        }
    }

    /**
     * Passes the shown event to the provider, if one has been set.
     */
    public void onWindowShown() {
        if (currentInputEnable != null) {
            currentInputEnable.onShown();
        }
    }

    /**
     * 禁用键盘按键,只有exceptView不禁用
     *
     * @param exceptView
     */
    public void disEnableKeyboard(View exceptView) {
        disEnableChild(funcArea, exceptView);
        disEnableChild(currentBoard, exceptView);
    }

    void disEnableChild(View view, View exceptView) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View subView = group.getChildAt(i);
                disEnableChild(subView, exceptView);
            }
        } else {
            if (view != exceptView) {
                view.setEnabled(false);
            }
        }
    }

    /**
     * Re-enables every leaf under funcArea and currentBoard, including leaves that were disabled
     * by code other than disEnableKeyboard.
     */
    public void enableKeyBoard() {
        enableChild(funcArea);
        enableChild(currentBoard);
    }

    void enableChild(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View subView = group.getChildAt(i);
                enableChild(subView);
            }
        } else {
            view.setEnabled(true);
        }
    }

}
