/*
 * Implements a voice-input keyboard panel. Tapping the mic image creates a new speech recognizer
 * and starts a Timer whose task posts a UI update to the main thread. The update flips the mic
 * icon until the recognizer reports it has stopped listening. The other keys end listening through
 * one of two stopListen overloads, which cancel the timer, stop and drop the recognizer, and reset
 * the tip text and icon. The overload that takes a Runnable registers the key's action as the
 * recognizer's after-stop callback, or runs it at once when no recognizer exists. The fields
 * iflytekSpeech and timer are shared by the click handlers, the timer task and both stopListen
 * methods.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.CoreHandler;
import com.android.inputmethod.wenjieime.IflytekSpeech;
import com.android.inputmethod.wenjieime.R;
import com.android.inputmethod.wenjieime.model.MainHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The panel is built from R.layout.micboard, plus two generated key rows that are added into its
 * bottomLine container.
 */
public class MicBoard extends WjBoard {
    /**
     * Shows either the idle tip (R.string.voicetip) or the recording text while the animation
     * runs.
     */
    TextView textView;
    /**
     * Serves as the start button and as the animated mic icon.
     */
    ImageView imageView;

    /**
     * Replaced by a new Timer on every start, because a java.util.Timer cannot schedule new tasks
     * once it has been cancelled.
     */
    Timer timer=new Timer();

    /**
     * Set only through setReturnAction. The return key runs it only when it is non-null, while the
     * English key runs it unconditionally.
     */
    Runnable returnRunnable;

    /**
     * Non-null only between a start and the next stopListen call, because both overloads set it
     * back to null after stopping it.
     */
    IflytekSpeech iflytekSpeech;

    public MicBoard(final Context context) {
        super(context);
        View view = inflate(context, R.layout.micboard, null);
        imageView = view.findViewById(R.id.image_view);
        textView = view.findViewById(R.id.tip);
        initBottomLine(view.findViewById(R.id.bottomLine));
        // Tapping the mic icon starts listening, or restarts it if listening is already active.
        imageView.setOnClickListener(starListen);
        Button endVoiceButton= view.findViewById(R.id.endVioce);
        endVoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops listening and resets the icon and tip. No text is sent.
                stopListen(context);
            }
        });



        Button returnButton=view.findViewById(R.id.returnButton);
        returnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listening stops first, then the optional return action runs, and then the
                // Chinese board is shown regardless.
                stopListen(view.getContext());
                if(returnRunnable!=null)returnRunnable.run();
                CoreHandler.getInstance().showChineseBoard();
            }
        });



        WjOperationButton2 backspaceButton=view.findViewById(R.id.backspaceButton);
        backspaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click stops listening once and then deletes one character before the cursor.
                stopListen(view.getContext());
                CoreHandler.getInstance().inputBackspace();
            }
        });
        // The repeat runnable only deletes. It does not call stopListen again.
        backspaceButton.setRepeatRunnable(new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().inputBackspace();
            }
        });


        View deleteButton=view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopListen(view.getContext());
                // As with backspace, listening is stopped before the delete is sent, so the two
                // actions never overlap.
                CoreHandler.getInstance().inputDelete();
            }
        });

        View enterButton=view.findViewById(R.id.enterButton);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopListen(view.getContext());
                CoreHandler.getInstance().inputEnter();
            }
        });

        // Both layout buttons send their own label text as a symbol.
        Button[] buttons=new Button[]{
                view.findViewById(R.id.simpleButton1),
                view.findViewById(R.id.simpleButton2),
        };

        for (Button btn:buttons){
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Called on the current recognizer before it is stopped. It is skipped when
                    // nothing is listening.
                    if(iflytekSpeech !=null)iflytekSpeech.setRidSymbolAtTheEnd(true);
                    // The symbol is passed as the after-stop action, so it is input through the
                    // recognizer's callback rather than right away, unless no recognizer exists.
                    stopListen(v.getContext(), new Runnable() {
                        @Override
                        public void run() {
                            CoreHandler.getInstance().inputSymbol(((Button)v).getText().toString());
                        }
                    });
                }
            });
        }
        // The inflated layout fills this board in both directions.
        this.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    OnClickListener starListen = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Both branches end with a brand-new recognizer, and the else branch stops the old one
            // first so that two recognizers never listen at once.
            if (iflytekSpeech == null) {
                iflytekSpeech = new IflytekSpeech();
            } else {
                // restart with a fresh recognizer
                iflytekSpeech.stopListen(v.getContext());
                iflytekSpeech = new IflytekSpeech();
            }
            iflytekSpeech.startListen(v.getContext());

            // Cancelling the previous timer prevents two tasks from toggling the same icon after a
            // restart.
            if (timer != null) timer.cancel();
            timer = new Timer();
            // The task runs on the Timer's background thread, so it only posts updateRunnable to
            // the main handler, where views may be changed.
            TimerTask task=new TimerTask() {
                // animates the mic icon on the main thread until listening ends
                Runnable updateRunnable= new Runnable() {
                    // Each start gets its own counter from 0, so every animation begins on the
                    // empty icon.
                    int counter=0;
                    @Override
                    public void run() {
                        // Once listening was stopped or the recognizer reports it is no longer
                        // listening, the UI is reset and the animation timer is cancelled. The
                        // timer field is read at tick time, so a restart's new timer is the one
                        // cancelled.
                        if (iflytekSpeech == null || !iflytekSpeech.isListening()) {
                            stopListen(v.getContext());
                            timer.cancel();
                            return;
                        }
                        // Even ticks show the empty icon and odd ticks the full one. For example,
                        // counter 0 gives voice_empty, 1 gives voice_full and 2 gives voice_empty
                        // again.
                        int id=(counter++ )%2==0?R.drawable.voice_empty:R.drawable.voice_full;
                        imageView.setImageDrawable(v.getContext().getResources().getDrawable(id));
                        textView.setText("正在录音...");
                    }
                };

                @Override
                public void run() {
                    MainHandler.getInstance().post(updateRunnable);
                }
            };
            // The first tick comes after 100 ms and the following ones every 400 ms, so the icon
            // changes about 2.5 times a second.
            timer.schedule(task,100,400);
        }
    };

    /**
     * Adds two generated rows to the bottomLine container: first the eight-key symbol row, then
     * the tool row.
     */
    private void initBottomLine(LinearLayout parent){
        initBottomLine0(parent);
        initBottomLine1(parent);
    }

    /**
     * The eight entries become eight keys. The "↑" entry becomes a cursor-up key, and every other
     * entry becomes a symbol key that inputs its own text.
     */
    private void initBottomLine0(LinearLayout parent){
        String [] symbols=new String[] {"“","”","？","：","，","。","↑","；"};
        LinearLayout lineLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams lineLayoutParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1);

        // A zero height with weight 1 lets the rows share the parent's height by weight. The top
        // margin is 2.5% of the screen width, for example 27 px on a screen 1080 px wide.
        lineLayoutParams.height=0;
        lineLayoutParams.topMargin=(int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
        parent.addView(lineLayout, lineLayoutParams);
        boolean first=true;
        for(String symbol:symbols){
            LinearLayout.LayoutParams layoutParams = getLayoutParams0();
            // Only the first key gets zero margins. The others keep whatever margins
            // getLayoutParams0 gives them.
            if(first) {
                layoutParams.setMargins(0, 0, 0, 0);
                first=false;
            }
            if(symbol.equals("↑")){
                WjOperationButton button=new WjOperationButton(getContext());
                button.setTextSize(20);
                button.setGravity(Gravity.CENTER);
                button.setPadding(0,0,0,0);
                button.setContent(new String[] {"↑","",""});
                button.setSlipable(new WjButton.ISlipable() {
                    @Override
                    public void Slip(final View view, WjButton.Diretion diretion) {
                        stopListen(view.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // The DPAD_UP key event is sent through the after-stop action, so
                                // it is sent only once listening has ended.
                                CoreHandler.getInstance().inputKey(KeyEvent.KEYCODE_DPAD_UP);
                            }
                        });
                    }
                });
                lineLayout.addView(button,layoutParams);
            }else {
                // Declared final so that the slip handler can read this button's content when it
                // fires.
                final WjSimpleButton wjButton = new WjSimpleButton(getContext());
                wjButton.setTextSize(20);
                wjButton.setTextColor(Color.WHITE);
                wjButton.setBackground(getContext().getResources().getDrawable(R.drawable.operation_background));
                wjButton.setContent(new String[]{symbol, "", ""});
                lineLayout.addView(wjButton, layoutParams);
                wjButton.setSlipable(new WjButton.ISlipable() {
                    @Override
                    public void Slip(final View v, WjButton.Diretion diretion) {
                        // The same order as for the layout symbol buttons: first
                        // setRidSymbolAtTheEnd(true) on any recognizer, then the symbol is input
                        // as the after-stop action.
                        if(iflytekSpeech !=null)iflytekSpeech.setRidSymbolAtTheEnd(true);
                        stopListen(v.getContext(), new Runnable() {
                            @Override
                            public void run() {
                                // Reads the main text from the button's content at slip time,
                                // which is the symbol string set just above.
                                CoreHandler.getInstance().inputSymbol(wjButton.getContent().getMain());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Builds the tool row, which switches boards, inputs a space and moves the cursor.
     */
    private void initBottomLine1(LinearLayout parent){
        LinearLayout lineLayout=new LinearLayout(getContext());
        LinearLayout.LayoutParams lineLayoutParams =
                new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1);

        lineLayoutParams.height = 0;
        lineLayoutParams.topMargin = (int)(CoreHandler.getScreenWidth(getContext()) * 0.025f);
        parent.addView(lineLayout, lineLayoutParams);
        // Eight keys are added below (123, 符, emoji, English, space, left, down, right) into a row
        // whose weight sum is 8.
        lineLayout.setWeightSum(8);
        LinearLayout.LayoutParams layoutParams = getLayoutParams0();
        layoutParams.setMargins(0, 0, 0, 0);
        WjOperationButton button = new WjOperationButton(getContext());
        button.setText("123");
        button.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                // getReturnAction is evaluated when the key slips, so listening stops before the
                // switch and the number board receives a runnable that reopens this mic board.
                CoreHandler.getInstance().showNumberBoard(getReturnAction());
            }
        });
        button.setGravity(Gravity.CENTER);
        lineLayout.addView(button, layoutParams);


        LinearLayout.LayoutParams symbolLayoutParams = getLayoutParams0();
        WjOperationButton symbolButton = new WjOperationButton(getContext());
        symbolButton.setText("符");
        symbolButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(View v, WjButton.Diretion diretion) {
                CoreHandler.getInstance().showSymbolBoard(getReturnAction());
            }
        });
        symbolButton.setGravity(Gravity.CENTER);
        lineLayout.addView(symbolButton, symbolLayoutParams);


        LinearLayout.LayoutParams layoutParams4Emoji = getLayoutParams0();
        WjOperationButton2 emojiButton = new WjOperationButton2(getContext());
        // Emoji is the only key in this row with explicit 10 px padding, which insets its image.
        emojiButton.setPadding(10, 10, 10, 10);
        emojiButton.setImageResource(R.drawable.emoji);
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CoreHandler.getInstance().showEmojiBoard(getReturnAction());

            }
        });
        lineLayout.addView(emojiButton, layoutParams4Emoji);



        LinearLayout.LayoutParams layoutParams4En = getLayoutParams0();
        WjOperationButton2 enButton = new WjOperationButton2(getContext());
        enButton.setImageResource(R.drawable.en);
        lineLayout.addView(enButton, layoutParams4En);
        enButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored return action runs before the English board opens. That board is then
                // given a way back to this mic board.
                returnRunnable.run();
                CoreHandler.getInstance().showEnglishBoard(getReturnAction());
            }
        });



        LinearLayout.LayoutParams layoutParams4Space = getLayoutParams0();
        WjOperationButton2 spaceButton = new WjOperationButton2(getContext());
        spaceButton.setImageResource(R.drawable.space);
        spaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the arrow keys, space is sent right away after stopping, not through the
                // recognizer's after-stop callback.
                stopListen(view.getContext());
                CoreHandler.getInstance().inputSpace();
            }
        });
        lineLayout.addView(spaceButton, layoutParams4Space);


        LinearLayout.LayoutParams layoutParams4Left = getLayoutParams0();
        WjOperationButton leftButton = new WjOperationButton(getContext());
        leftButton.setGravity(Gravity.CENTER);
        // Left, down and right share text size 18, while the up arrow in the first row uses 20.
        int size = 18;
        leftButton.setTextSize(size);
        leftButton.setPadding(0,0,0,0);
        leftButton.setContent(new String[]{"←", "", ""});
        leftButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(final View view, WjButton.Diretion diretion) {
                stopListen(view.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        CoreHandler.getInstance().inputKey(KeyEvent.KEYCODE_DPAD_LEFT);
                    }
                });

            }
        });
        lineLayout.addView(leftButton, layoutParams4Left);


        LinearLayout.LayoutParams layoutParams4Down = getLayoutParams0();
        WjOperationButton downButton = new WjOperationButton(getContext());
        downButton.setGravity(Gravity.CENTER);
        downButton.setTextSize(size);
        downButton.setPadding(0,0,0,0);
        downButton.setContent(new String[]{"↓", "", ""});
        downButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(final View view, WjButton.Diretion diretion) {
                stopListen(view.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        CoreHandler.getInstance().inputKey(KeyEvent.KEYCODE_DPAD_DOWN);
                    }
                });

            }
        });
        lineLayout.addView(downButton, layoutParams4Down);


        LinearLayout.LayoutParams layoutParams4Right = getLayoutParams0();
        WjOperationButton rightButton = new WjOperationButton(getContext());
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextSize(size);
        rightButton.setPadding(0,0,0,0);
        rightButton.setContent(new String[]{"→", "", ""});
        rightButton.setSlipable(new WjButton.ISlipable() {
            @Override
            public void Slip(final View view, WjButton.Diretion diretion) {
                stopListen(view.getContext(), new Runnable() {
                    @Override
                    public void run() {
                        CoreHandler.getInstance().inputKey(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                });
            }
        });
        lineLayout.addView(rightButton, layoutParams4Right);
    }

    @Override
    @NonNull
    protected WjButton getWjButton() {
        return null;
    }

    /**
     * Stops listening as a side effect at call time. The runnable it returns reopens this mic
     * board whenever the target board runs it.
     */
    private Runnable getReturnAction() {
        stopListen(getContext());
        return new Runnable() {
            @Override
            public void run() {
                CoreHandler.getInstance().showMicBoard();
            }
        };
    }

    /**
     * A repeated call only resets the UI again, because Timer.cancel ignores a second call and the
     * recognizer is already null.
     */
    private void stopListen(Context context) {
        if (timer != null) timer.cancel();
        if (iflytekSpeech != null) {
            iflytekSpeech.stopListen(context);
            iflytekSpeech = null;
        }
        textView.setText(R.string.voicetip);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_empty));
    }

    /**
     * afterStop must be non-null. It is either handed to the recognizer before stopListen, so the
     * callback is registered before stopping begins, or run directly when nothing is listening.
     */
    private void stopListen(Context context, Runnable afterStop) {
        if (timer != null) timer.cancel();
        if (iflytekSpeech != null) {
            iflytekSpeech.setAfterStopListen(afterStop);
            iflytekSpeech.stopListen(context);
            iflytekSpeech = null;
        }else {
            afterStop.run();
        }
        // The UI reset runs in both branches, right after stopping or after running afterStop.
        textView.setText(R.string.voicetip);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.voice_empty));
    }

    /**
     * The runnable set here is used by the return key and by the English key in the tool row.
     */
    public void setReturnAction(Runnable returnRunnable) {
        this.returnRunnable = returnRunnable;
    }
}
