/*
 * Runs the pinyin parser under Robolectric. It checks how the three-key input and full spellings
 * map to query codes, then turns on IS_CLOSE_QWERTY_3p and checks parsing again on a fresh
 * handler.
 */
package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.PinyinHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** The pinyin tables and tips, read by the program's own reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTest {
    @Test
    public void threePinTablesAndTheirTips() {
        // Starts from a handler set up with WITHOUT_BLUR_RULE, so the first checks below see no
        // fuzzy pairing.
        PinyinHandler handler = KeyboardRulesTest.handler(BlurPinYins.WITHOUT_BLUR_RULE);
        assertEquals(";", PinyinHandler.yunCodeTo3pinYunCode("ln3g"));
        assertEquals("ln4g", PinyinHandler.listToString(handler.toQueryFormat(handler.Parse("ni;"))));
        assertEquals("ln3g", PinyinHandler.listToString(handler.toQueryFormat(handler.Parse("ning"))));
        IMESet.saveBoolean(IMESet.IS_CLOSE_QWERTY_3p, true);
        // The checks after this point run on a handler built after the setting was saved, not on
        // the first handler.
        handler = new PinyinHandler();
        assertEquals("ln3g", PinyinHandler.listToString(handler.toQueryFormat(handler.Parse("n;"))));
        // With the setting on, no parse of "ning" may be the single syllable "ning". The assertion
        // message prints the whole parse list when it fails.
        assertTrue(handler.Parse("ning").toString(), !handler.Parse("ning").contains(Arrays.asList("ning")));
    }
}
