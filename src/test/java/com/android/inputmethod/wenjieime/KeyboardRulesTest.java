/*
 * Checks the rules beneath typing on a Robolectric application: syllable splitting and query
 * codes, fuzzy-pair codes, simplified and traditional conversion, the shape code of built words,
 * and that stray keys leave the keyboard usable. The handler helper rebuilds the static pinyin and
 * fuzzy tables each time it is called. So a test that calls it again with another rule string
 * changes what every later static getCode call returns.
 */
package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.PinyinHandler;
import com.android.inputmethod.wenjieime.model.ZaoCiHandler;
import com.android.inputmethod.wenjieime.structure.OpenCC;
import com.android.inputmethod.wenjieime.structure.WordStructure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

/** The rules the keyboard jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardRulesTest {

    /**
     * Statics are reset, IMESet is given the context, and the pinyin map and fuzzy table are
     * loaded. Only then is the rule string applied, and the handler is built last, after all of
     * these.
     */
    static PinyinHandler handler(String blurRule) {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardHost.resetStatics();
        IMESet.setContext(app);
        PinyinHandler.InitMap(app);
        BlurPinYins.initBlerPinYins(app);
        BlurPinYins.setBlurPinYinPairs(blurRule);
        return new PinyinHandler();
    }

    @Test
    public void syllablesSplitEveryWayTheInputAllows() {
        PinyinHandler handler = handler(BlurPinYins.WITHOUT_BLUR_RULE);
        // "nihao" has exactly one split, while "xian" yields at least two, the whole syllable and
        // xi plus an, so Parse returns every segmentation and not just the longest.
        assertEquals(Arrays.asList(Arrays.asList("ni", "hao")), handler.Parse("nihao"));
        List<List<String>> xian = handler.Parse("xian");
        assertTrue(xian.toString(), xian.contains(Arrays.asList("xian")) && xian.contains(Arrays.asList("xi", "an")));
        // toQueryFormat turns each syllable of a split into a code, and listToString joins the
        // codes with an apostrophe, as "lni0'fhao" shows for ni and hao.
        assertEquals("lni0'fhao", PinyinHandler.listToString(handler.toQueryFormat(handler.Parse("nihao"))));
    }

    @Test
    public void fuzzyPairsLeaveOnlyTheSharedFirstCharacterOfAFinalOrInitial() {
        PinyinHandler handler = handler(BlurPinYins.WITHOUT_BLUR_RULE);
        assertArrayEquals(new String[]{"z#og"}, PinyinHandler.getCode("zong"));
        // The returned handler is dropped. The call is kept only for loading the rule "1000000100"
        // into the static fuzzy table, after which getCode puts ? where # stood in zong's code.
        handler("1000000100");
        assertArrayEquals(new String[]{"z?og"}, PinyinHandler.getCode("zong"));
        assertArrayEquals(new String[]{"ff1?"}, PinyinHandler.getCode("fang"));
        assertArrayEquals(new String[]{"ln2g"}, PinyinHandler.getCode("neng"));
    }

    @Test
    public void traditionalConversionFollowsTheSetting() {
        OpenCC.init(RuntimeEnvironment.getApplication());
        // Convert reads the static IMESet.isUsingTraditional on each call, so flipping it between
        // calls changes the output, while CovertWithoutSetT2S still gives simplified text with the
        // flag on.
        IMESet.isUsingTraditional = false;
        assertEquals("中国", OpenCC.Convert("中国"));
        IMESet.isUsingTraditional = true;
        assertEquals("中國", OpenCC.Convert("中国"));
        assertEquals("中国", OpenCC.CovertWithoutSetT2S("中國"));
    }

    @Test
    public void builtWordsTakeTheirCodeFromTheFirstAndLastCharacters() {
        WordStructure a = new WordStructure("你", "lni0", "sdsg", 0);
        WordStructure b = new WordStructure("好", "fhao", "hsff", 0);
        WordStructure c = new WordStructure("人", "r2n", "sgg", 0);
        WordStructure d = new WordStructure("们", "m2n", "sdgh", 0);
        StringBuilder two = new StringBuilder();
        // The expected codes can be traced from the inputs. With three characters the result is sd
        // from 你, h from 好 and sg from 人. With four it is s, h and s from the first three and sd
        // from 们.
        ZaoCiHandler.generateXingma(Arrays.asList(a, b), two);
        assertEquals("sdhss", two.toString());
        StringBuilder three = new StringBuilder();
        ZaoCiHandler.generateXingma(Arrays.asList(a, b, c), three);
        assertEquals("sdhsg", three.toString());
        StringBuilder four = new StringBuilder();
        ZaoCiHandler.generateXingma(Arrays.asList(a, b, c, d), four);
        assertEquals("shssd", four.toString());
    }

    @Test
    public void harmlessMistakesLeaveTheKeyboardWorking() {
        // Delete on an empty editor, the Del key and enter commit nothing. A delete between V and
        // N then leaves only N I, whose first candidate is 你, and an @ token commits that text.
        KeyboardHost host = new KeyboardHost();
        host.keys("delete", "Del", "enter");
        assertEquals("", host.text());
        host.keys("delete", "V", "delete", "N", "I");
        assertEquals("你", KeyboardJobsTest.candidates().get(0));
        host.key("@你");
        assertEquals("你", host.text());
    }
}
