/*
 * Feeds the screen coordinates of every touch event into the panel's current stroke, and commits
 * the stroke when the finger lifts.
 */
package handwrite;

import android.content.Context;
import android.view.MotionEvent;

import com.android.inputmethod.wenjieime.gui.WjPathPanel;

/**
 * The handwriting view of this version, gui/WjPathPanel, fed by touch: each touch point extends
 * the stroke, and lifting the finger ends it.
 */
public class HandwriteView extends WjPathPanel {
    public HandwriteView(Context context) {
        super(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw, screen-relative coordinates are used rather than view-relative ones. Every action,
        // including down and move, adds a point before the up check runs.
        addTouchPoint(event.getRawX(), event.getRawY());
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            commitStroke();
        }
        return true;
    }
}
