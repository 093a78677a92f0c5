/*
 * Shows a view as its own panel window through WindowManager. The window is placed relative to a
 * parent view's position in its window, and it takes neither focus nor touches. The mIsShowing
 * flag makes showAtLocation a no-op while the window is shown, and makes dismiss a no-op when it
 * is not. The expected order is one showAtLocation call followed by dismiss, which makes the
 * window available to show again.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class MyPopupWindow {
    private Context context;

    private View contentView;
    private WindowManager windowManager;
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A reused buffer that getLocationInWindow fills with the parent's x and y.
     */
    int[] mDrawingLocation = new int[2];
    private boolean mIsShowing;
    /**
     * With a null contentView, context and windowManager stay null, and both show methods return
     * early.
     */
    public MyPopupWindow(View contentView, int width, int height) {
        if (contentView != null) {
            context = contentView.getContext();
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        this.contentView = contentView;
        this.width = width;
        this.height=height;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Places the window at the parent's vertical position plus yOffset, with x fixed at 0.
     */
    public void showAtLocation(View parent, int yOffset) {
        if (isShowing() || contentView == null) {
            return;
        }
        mIsShowing = true;
        WindowManager.LayoutParams p = createPopupLayout(parent.getWindowToken());

        parent.getLocationInWindow(mDrawingLocation);
        p.x = 0;
        // yOffset is a vertical pixel offset from the parent's top, and x is fixed at 0,
        // e.g. parent at y=800 with 20 gives y=820.
        p.y = mDrawingLocation[1]+yOffset;
        windowManager.addView(contentView, p);
    }

    /**
     * Both arguments are offsets from the parent's position in its window. For example, a parent
     * at (40, 800) with x=10 and y=20 gives (50, 820).
     */
    public void showAtLocation(View parent, int x, int y) {
        if (isShowing() || contentView == null) {
            return;
        }
        mIsShowing = true;

        WindowManager.LayoutParams p = createPopupLayout(parent.getWindowToken());

        parent.getLocationInWindow(mDrawingLocation);

        p.x = mDrawingLocation[0] + x;
        p.y = mDrawingLocation[1] + y;
        windowManager.addView(contentView, p);
    }

    /**
     * The parent's window token is attached, which TYPE_APPLICATION_PANEL needs because the panel
     * belongs to that window.
     */
    private WindowManager.LayoutParams createPopupLayout(IBinder token) {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // x/y are measured from the top-start corner
        p.gravity = Gravity.START | Gravity.TOP;
        p.width = width;
        p.height = height;
        p.format = PixelFormat.TRANSLUCENT;
        // Touches pass through to the windows beneath it, and keyboard focus stays where it was.
        p.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = token;
        p.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        // The hash code in the title tells the windows of separate instances apart.
        p.setTitle("PopupWindow:" + Integer.toHexString(hashCode()));
        return p;
    }


    public void dismiss() {
        if (isShowing()) {
            mIsShowing = false;
            // Any exception from the removal is printed and swallowed. mIsShowing has already been
            // cleared, so a later show can add the view again.
            try {
                windowManager.removeViewImmediate(contentView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int computeFlags(int curFlags) {
        return curFlags & ~0x868218 | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }
}
