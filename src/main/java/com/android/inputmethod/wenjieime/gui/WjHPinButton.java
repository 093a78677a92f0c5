/*
 * Implements the slide-pinyin key. A slip enters the key's letter or its symbol. While the
 * slide-pinyin provider holds a previous initial, pressing a vowel key opens a popup of finals to
 * slide through. The popup lives in littleBoard from the press until the finger lifts: moves are
 * forwarded to it, and a release enters its chosen pinyin and closes it. The rest of the keyboard
 * is disabled while the popup is open and re-enabled on every release or cancel.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.sql.BaseWordProvider;
import com.android.inputmethod.wenjieime.sql.HuaPinWrodProvider;

import java.util.Locale;

public class WjHPinButton extends Wj3PinButton {

    public WjHPinButton(Context context) {
        super(context);
    }

    @Override
    ISlipable getSlipable() {
        return slipable;
    }

    /**
     * One listener is shared by all instances and casts the touched view on each call. RIGHT or UP
     * enters main text found inside "ZSC" in upper case and any other main text in lower case, so
     * "Q" gives "q" and "sh" stays "sh". DOWN enters the second symbol and doubles "—" and "…"
     * into "——" and "……". Other directions enter the lower-cased main text.
     */
    static ISlipable slipable = new ISlipable() {
        @Override
        public void Slip(View view, Diretion d) {
            ButtonContent bc = ((Wj3PinButton) view).getContent();
            String main = bc.getMain();
            String second = bc.getSecond();
            switch (d) {
                case RIGHT:
                case UP:
                    if ("ZSC".contains(bc.getMain())) {
                        CoreHandler.getInstance().inputCode(bc.getMain().toUpperCase());
                    } else {
                        CoreHandler.getInstance().inputCode(main.toLowerCase(Locale.ROOT));
                    }
                    break;
                case DOWN:
                    // A key without a second symbol ignores a downward slip.
                    if (!bc.hasSecond()) break;
                    if (second.equals("—") || second.equals("…")) {
                        second += second;
                    }
                    CoreHandler.getInstance().inputSymbol(second);
                    break;
                default:
                    CoreHandler.getInstance().inputCode(main.toLowerCase(Locale.ROOT));
            }
        }
    };

    /**
     * The open finals popup, or null when none is shown.
     */
    MyPopupWindow littleBoard;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        // Without a slide-pinyin provider there is no previous initial, so the key falls back to
        // the superclass handling.
        String lastSheng = getLastSheng();
        if (lastSheng == null) {
            return super.onTouchEvent(event);
        }

        String main;
        String intension = null;
        int action = event.getAction();
        boolean dealt = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                main = getContent().getMain();
                // Only the vowel keys A, I, E, O, U and V can open a popup. For example, pressing
                // "A" sets intension to "a".
                if ("AIEOUV".contains(main))
                    intension = main.toLowerCase(Locale.ROOT);
                break;
            case MotionEvent.ACTION_MOVE:
                if (littleBoard != null) {
                    HuaPinLittleBoard view = (HuaPinLittleBoard) littleBoard.getContentView();
                    view.Move(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A popup exists only if the press opened one. Its chosen pinyin is entered, and
                // the field is cleared so the next press starts fresh.
                if (littleBoard != null) {
                    HuaPinLittleBoard view = (HuaPinLittleBoard) littleBoard.getContentView();
                    String code = view.getChoicePinyin();
                    CoreHandler.getInstance().inputCode(code);
                    littleBoard.dismiss();
                    littleBoard = null;
                    dealt = true;
                }
                // Runs on every release or cancel, even when no popup was opened, so a lift always
                // re-enables the keyboard.
                CoreHandler.getInstance().enableKeyBoard();
                break;
        }
        if (intension != null) {
            // A null config means there is no popup for this initial-and-vowel pair, and the press
            // falls through to normal handling.
            LittleBoardConfig config = LittleBoardConfig.getConfig(lastSheng, intension);

            if (config != null) {
                littleBoard = LittleBoardFactory.getInstance().getLittleBoard(getContext(), config);
                littleBoard.showAtLocation(this, config.getOffx(), config.getOffy());
                // Returning here keeps the press from reaching the superclass while the popup is
                // open.
                CoreHandler.getInstance().disEnableKeyboard(this); //禁用键盘
                return true;
            }
        }

        // A release that entered a popup choice is consumed without reaching the superclass.
        if (dealt) return true;
        return super.onTouchEvent(event);
    }

    /**
     * Returns the provider's last input only when the current provider is the slide-pinyin one,
     * and null otherwise.
     */
    private String getLastSheng() {
        BaseWordProvider wordProvider = CoreHandler.getInstance().getCurrentInputEnable();
        if (wordProvider instanceof HuaPinWrodProvider) {
            return ((HuaPinWrodProvider) wordProvider).getLastInput();
        }
        return null;
    }
}
