/*
 * Wraps the iFlytek SpeechRecognizer for voice input. startListen builds and configures a new
 * recognizer from the stored voice settings and starts it, and its listener turns each result into
 * text and types it into the input method service. stopListen stops the recognizer and shows any
 * error recorded in the meantime. The recognizer and the last error are instance state, so a
 * session runs from startListen to stopListen.
 */
package com.android.inputmethod.wenjieime;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.inputmethod.wenjieime.model.InputMethodProvider;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IflytekSpeech {
    /**
     * Set by onError, then reported and cleared in stopListen.
     */
    SpeechError IatError = null;
    private SpeechRecognizer mIat = null;

    /**
     * Chinese and ASCII punctuation, used both for the space mode and for trimming a final mark.
     */
    String[] symbols = {"，", "。", "？", "！", "：", "；", "、", ",", ".", "?", "!", ":", ";"};
    boolean ridSymbolAtTheEnd = false;

    public void setRidSymbolAtTheEnd(boolean ridSymbolAtTheEnd) {
        this.ridSymbolAtTheEnd = ridSymbolAtTheEnd;
    }

    Runnable afterStopListen = null;

    public void setAfterStopListen(Runnable afterStopListen) {
        this.afterStopListen = afterStopListen;
    }

    public void startListen(final Context context) {
        Log.i("IO", "startListen");
        mIat = SpeechRecognizer.createRecognizer(context.getApplicationContext(), null);
        mIat.setParameter("domain", "iat");
        String vad_accent_set = IMESet.getString(IMESet.VOICE_ACCENT_SET, "mandarin");
        //开启VAD
        mIat.setParameter("vad_enable", "1");
        if (vad_accent_set.equals("en_us")) {
            mIat.setParameter("language", "en_us");
        } else {
            //设置为中文模式
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", vad_accent_set);
        }
        //设置匹配时间
        int wait_time = IMESet.getInt(IMESet.VOICE_WAIT_TIME, 100) * 100;
        mIat.setParameter("speech_timeout", 60000 + "");
        // vad_eos gets the stored VOICE_WAIT_TIME multiplied by 100; the default of 100 gives
        // 10000.
        mIat.setParameter("vad_eos", wait_time + "");
        // In IGNORE_SYSBOL mode asr_ptt is set to "0"; in every other mode it is left unset.
        if (IMESet.getInt(IMESet.VOICE_SYMBOL_SET) == IMESet.IGNORE_SYSBOL) {
            mIat.setParameter("asr_ptt", "0");
        }

        RecognizerListener mRecoListener = new RecognizerListener() {
            //听写结果回调接口
            public void onResult(RecognizerResult results, boolean isLast) {
                try {
                    StringBuilder builder = new StringBuilder();
                    // Each entry of ws holds a cw array of candidates, and only the first
                    // candidate's w text is appended.
                    JSONArray words = new JSONObject(results.getResultString()).getJSONArray("ws");
                    for (int i = 0; i < words.length(); i++) {
                        // 转写结果词，默认使用第一个结果
                        JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                        JSONObject firstCandidate = items.getJSONObject(0);
                        builder.append(firstCandidate.getString("w"));
                    }
                    // The context given to startListen must be the input method service; any other
                    // type fails this cast with an exception that the JSONException catch does not
                    // handle.
                    InputMethodService service = (InputMethodService) context;
                    int voice_symbol_set = IMESet.getInt(IMESet.VOICE_SYMBOL_SET);
                    String res = builder.toString();
                    // In WITH_SPACE mode every listed mark becomes a space, so "你好，世界" becomes "你好
                    // 世界".
                    if (voice_symbol_set == IMESet.WITH_SPACE) {
                        for (String symbol : symbols) {
                            res = res.replace(symbol, " ");
                        }
                    }

                    //去除符号
                    if (ridSymbolAtTheEnd && res.length() > 0) {
                        // Removes at most one final mark, so "你好。" becomes "你好". After the
                        // WITH_SPACE replacement the last character is a space instead, and it
                        // stays.
                        String substring = res.substring(res.length() - 1);
                        for (String symbol : symbols) {
                            if (symbol.equals(substring)) {
                                res = res.substring(0, res.length() - 1);
                                break;
                            }
                        }
                    }
                    InputMethodProvider.inputString(service, res);
                    // The callback runs only when some text was actually typed.
                    if (afterStopListen != null && res.length() > 0) {
                        afterStopListen.run();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //会话发生错误回调接口
            public void onError(SpeechError error) {
                IatError = error;
            }

            //开始录音
            public void onBeginOfSpeech() {
            }

            //结束录音
            public void onEndOfSpeech() {
            }

            //扩展用接口
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            }

            //音量变化
            public void onVolumeChanged(int volume, byte[] data) {

            }
        };
        mIat.startListening(mRecoListener);

    }

    public boolean isListening() {
        if (mIat == null) return false;
        return mIat.isListening();
    }

    public void stopListen(Context context) {
        Log.i("IO", "stopListen");
        // Calling this with no active recognizer does nothing. Otherwise the recognizer is
        // dropped, so isListening reports false until the next startListen.
        if (mIat != null) {
            mIat.stopListening();
            if (IatError != null)
                Toast.makeText(context, IatError.getPlainDescription(false), Toast.LENGTH_SHORT).show();
            IatError = null;
            mIat = null;
        }
    }
}
