// Stand-in for the iFlytek speech SDK (a cloud recogniser, not to be had here). No microphone or
// recogniser is here: startListening opens a session that hears nothing, and a result reaches the
// listener only when a caller hands one in through deliverResult.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;
    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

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
        listener.onBeginOfSpeech();
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        if (listener != null) {
            listener.onEndOfSpeech();
        }
        listener = null;
    }

    /** Hands a recognition result to the listening session; false when none listens. */
    public boolean deliverResult(RecognizerResult result, boolean isLast) {
        if (listener == null) {
            return false;
        }
        listener.onResult(result, isLast);
        return true;
    }
}
