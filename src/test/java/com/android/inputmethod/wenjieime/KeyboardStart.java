/*
 * Runs the keyboard from the command line. Each whitespace-separated token of the keys property is
 * tapped in turn on a KeyboardHost, then the boards, the editor text and a PNG of the keyboard are
 * written out.
 */
package com.android.inputmethod.wenjieime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The keyboard's start: mvn test -Dtest=KeyboardStart -Dkeys="N I H A O @你好" [-Dpng=FILE].
 * Starts MainService, taps the keys, prints the boards and the editor's text, draws a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeyboardStart {
    @Test
    public void start() throws Exception {
        KeyboardHost host = new KeyboardHost();
        // A missing or blank property leaves one empty token after trim and split, which the check
        // below skips, so no key is tapped.
        for (String token : System.getProperty("keys", "").trim().split("\\s+")) {
            if (!token.isEmpty()) {
                host.key(token);
            }
        }
        System.out.print(host.describe());
        System.out.println("editor: " + host.text());
        String png = System.getProperty("png", "target/keyboard.png");
        host.writePng(png);
        System.out.println("picture: " + png);
    }
}
