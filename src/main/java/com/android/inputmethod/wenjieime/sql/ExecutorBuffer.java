/*
 * Offers one shared executor that runs tasks one at a time, in the order they were submitted, on a
 * single named thread.
 */
package com.android.inputmethod.wenjieime.sql;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the word lookups off the UI thread. One thread keeps the keystrokes in order and the
 * providers' shared caches safe.
 */
public class ExecutorBuffer {
    public static final Executor WORDTHREADPOOL_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "word-lookup");
        // A daemon thread never keeps the JVM from exiting while it sits idle waiting for work.
        thread.setDaemon(true);
        return thread;
    });
}
