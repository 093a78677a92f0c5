// Stand-in for the iFlytek speech SDK (a cloud recogniser, not to be had here). No microphone or
// recogniser is here: startListening opens a session that hears nothing, and a result reaches the
// listener only when a caller hands one in through deliverResult. As with a cloud recogniser, the
// session keeps its listener after stopListening until its last result has been handed in.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        recognizer = new SpeechRecognizer();
        return recognizer;
    }

    /** The recogniser made last, or null. */
    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        listening = true;
        listener.onBeginOfSpeech();
        // Always returns 0, the SDK's success code, whereas the real recogniser returns a nonzero
        // error code when a session cannot start.
        return 0;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        if (listening) {
            listener.onEndOfSpeech();
        }
        listening = false;
    }

    /** Hands a recognition result to the session; false when none is open. */
    public boolean deliverResult(RecognizerResult result, boolean isLast) {
        if (listener == null) {
            return false;
        }
        RecognizerListener session = listener;
        if (isLast) {
            listener = null;
            listening = false;
        }
        session.onResult(result, isLast);
        return true;
    }
}
