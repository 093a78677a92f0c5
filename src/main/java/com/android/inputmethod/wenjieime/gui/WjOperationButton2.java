/*
 * An image button that shows a pressed background while it is touched. If a repeat action is set,
 * it runs that action again and again while the finger stays down. A touch down saves the current
 * background, shows the click drawable and starts a Timer. Lifting or cancelling stops the timer
 * and puts the saved background back. Normal click listeners still fire through the superclass
 * handler.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.inputmethod.wenjieime.R;

import java.util.Timer;
import java.util.TimerTask;

public class WjOperationButton2 extends AppCompatImageButton {

    /**
     * Background saved at touch down so it can be restored when the touch ends.
     */
    Drawable drawable = null;

    /**
     * Timer for the current press; null when no repeat is running.
     */
    Timer timer = null;

    Runnable runnable = null;

    public WjOperationButton2(Context context) {
        super(context);
        // Only this constructor sets the default background and fit-center scaling; the other
        // constructors keep what the attributes give.
        this.setBackground(this.getContext().getResources().getDrawable(R.drawable.operation_background));
        this.setScaleType(ScaleType.FIT_CENTER);
    }

    public WjOperationButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WjOperationButton2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setRepeatRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called first so the standard press and click handling, including any OnClickListener,
        // still runs.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                drawable = getBackground();
                if (drawable != null)
                    setBackground(getContext().getResources().getDrawable(R.drawable.click_background));
                // No timer is made without a repeat action, so the up branch finds timer null and
                // only restores the background.
                if (runnable != null) {
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            runnable.run();
                        }
                    };
                    // The first run comes after 1000 ms, then one every 150 ms: a 1.5 s hold runs
                    // the action 4 times, at 1000, 1150, 1300 and 1450 ms.
                    timer.schedule(task, 1000, 150);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel stops later runs, and clearing the field means a later up does not cancel
                // it again.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                setBackground(drawable);
                break;
            default:
                setBackground(drawable);
                break;
        }
        // Consuming every event keeps the rest of the gesture, including the up that stops the
        // timer, coming to this view.
        return true;
    }
}
