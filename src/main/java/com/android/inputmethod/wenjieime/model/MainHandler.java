/*
 * Lazily creates one process-wide Handler bound to the main looper. getInstance is synchronized,
 * so two threads asking at the same moment still share a single instance.
 */
package com.android.inputmethod.wenjieime.model;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread: work posted here runs later on the UI thread, never at once.
 */
public class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
