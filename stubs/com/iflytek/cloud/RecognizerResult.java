// Stand-in for the iFlytek speech SDK (a cloud recogniser, not to be had here): one result, the
// JSON text the recogniser sends.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
