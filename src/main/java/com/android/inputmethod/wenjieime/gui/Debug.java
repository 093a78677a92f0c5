/*
 * Writes an exception's full stack trace to the log at info level under the tag "debug".
 */
package com.android.inputmethod.wenjieime.gui;

import android.util.Log;

public class Debug {
	public static void Report(Exception e) {
		Log.i("debug", Log.getStackTraceString(e));
	}
}
