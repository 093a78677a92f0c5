// Stand-in for the iFlytek speech SDK (a cloud recogniser, not to be had here): setting up the
// SDK with the program's app id does nothing more here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
