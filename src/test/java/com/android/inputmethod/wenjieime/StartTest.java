package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.android.inputmethod.wenjieime.gui.Wj3PinBoard;
import com.android.inputmethod.wenjieime.gui.WjFunctionBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void keyboardStartsWithFunctionBarAndThreePinBoard() {
        KeyboardHost host = new KeyboardHost();
        CoreHandler core = CoreHandler.getInstance();
        assertTrue(core.funcArea.getChildAt(0) instanceof WjFunctionBoard);
        assertTrue(core.mainArea.getChildAt(0) instanceof Wj3PinBoard);
        assertEquals(1, IMESet.getInt(IMESet.BOARD_INDEX));
        assertNotNull(host.find(core.mainArea, "N", false));
    }

    @Test
    public void mainActivityOpensWithItsButtons() {
        KeyboardHost.resetStatics();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("说明", ((Button) activity.findViewById(R.id.explain)).getText().toString());
    }
}
