/*
 * Holds one handwriting recognition result that native code builds from UTF-8 bytes, with an
 * optional score. Field a holds the decoded text and field b holds the score, which is null when
 * no score is passed in. Equality and hashing use both fields.
 */
package com.google.mlkit.vision.digitalink.common;

import com.google.android.apps.common.proguard.UsedByNative;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

@UsedByNative("digital_ink_recognizer_jni")
public class RecognitionCandidate {
    public final String a;
    public final Float b;

    @UsedByNative("digital_ink_recognizer_jni")
    public RecognitionCandidate(byte[] text, float score) {
        this.a = new String(text, StandardCharsets.UTF_8);
        this.b = score;
    }

    @UsedByNative("digital_ink_recognizer_jni")
    public RecognitionCandidate(byte[] text) {
        this.a = new String(text, StandardCharsets.UTF_8);
        this.b = null;
    }

    public RecognitionCandidate() {
        this.a = "";
        this.b = null;
    }

    @Override
    public final String toString() {
        // For text "ab" with score 0.5, this gives "ab": 0.5 with the text in quotes. Without a
        // score, it ends in null.
        return "\"" + this.a + "\": " + this.b;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecognitionCandidate)) {
            return false;
        }
        RecognitionCandidate other = (RecognitionCandidate) o;
        // Objects.equals treats two null scores as equal, so candidates with the same text and no
        // score compare equal.
        return Objects.equals(this.a, other.a) && Objects.equals(this.b, other.b);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.a, this.b);
    }
}
