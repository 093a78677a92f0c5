/*
 * Opens single settings screens directly with Robolectric and checks what each one stores or
 * draws: the fuzzy checklist, the handwriting colour and width, the stroke drawing, the shuangpin
 * scheme button, the sponsor form and the pay result handler. The helpers reset the shared statics
 * before building each activity and send raw touch events. They also read one column from the zi
 * table by its xingma key, which is how the database writes are checked.
 */
package com.android.inputmethod.wenjieime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.model.BlurPinYins;
import com.android.inputmethod.wenjieime.model.SQLPromise;
import com.android.inputmethod.wenjieime.sql.WjSQLhelper;
import com.android.inputmethod.wenjieime.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The screens of other versions, opened by intent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest {

    /**
     * Statics are reset before the activity is built. setup drives it through create, start and
     * resume, and visible attaches it to a window so its views are laid out with real sizes, which
     * the touch and drawing tests need.
     */
    static <T extends Activity> T open(Class<T> screen) {
        KeyboardHost.resetStatics();
        return Robolectric.buildActivity(screen).setup().visible().get();
    }

    /**
     * Down time and event time are both the current uptime. The event is recycled after dispatch
     * because MotionEvent.obtain hands out pooled objects.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the first row's value, or null when no row has that key. The cursor is closed by
     * try-with-resources in both cases.
     */
    static String zi(Context context, String column, String key) {
        try (Cursor cursor = WjSQLhelper.getSingleDatabase(context)
                .rawQuery("select " + column + " from zi where xingma = ?", new String[]{key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void blurChecklistChangesTheSettingTheKeyboardReads() {
        BlurSetActivity screen = open(BlurSetActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        assertEquals(BlurPinYins.BLUR_PIN_YIN_PAIRS.length, list.getAdapter().getCount());
        CheckBox first = (CheckBox) list.getAdapter().getView(0, null, list);
        assertTrue(first.isChecked());
        first.setChecked(false);
        // After the first row is unchecked, the stored rule string is the one asserted. Building a
        // KeyboardHost makes the keyboard read it again: z# is no longer fuzzy while c# still is.
        assertEquals("0110011000", IMESet.getString(IMESet.BULR, ""));
        new KeyboardHost();
        assertFalse(BlurPinYins.IsBlur("z#"));
        assertTrue(BlurPinYins.IsBlur("c#"));
    }

    @Test
    public void pickedColourAndWidthAreStoredForThePathView() {
        HandWriteSetActivityxm screen = open(HandWriteSetActivityxm.class);
        View picker = screen.findViewById(R.id.colorPicker);
        // A touch a third of the way across the picker's top row lands on a colour with green
        // above 240 and red and blue under 16, and that colour is stored as PATH_COLOR.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 1);
        int colour = IMESet.getInt("PATH_COLOR", 0);
        assertTrue(Integer.toHexString(colour), Color.green(colour) > 240 && Color.red(colour) < 16 && Color.blue(colour) < 16);
        // The hex label shows the low 24 bits, so an opaque 0xFF00FF00 would read "HEX: #00FF00".
        assertEquals(String.format("HEX: #%06X", colour & 0xFFFFFF),
                ((TextView) screen.findViewById(R.id.hexValue)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.rgbValue)).getText().toString().startsWith("RGB: "));
        SeekBar width = (SeekBar) screen.findViewById(R.id.seekBar);
        // setProgress alone is enough here: the progress change both stores the width and updates
        // the label, so 60 gives 60 and "60%".
        width.setProgress(60);
        assertEquals(60, IMESet.getInt("PATH_WIDTH", 0));
        assertEquals("笔画最大宽度的: 60%", ((TextView) screen.findViewById(R.id.seekBarValue)).getText().toString());
    }

    @Test
    public void handwritingViewDrawsTheTouchedStroke() {
        UITestActivity screen = open(UITestActivity.class);
        // Colour and width are saved after the screen opens and still reach the stroke, so the
        // view must read them after it is created.
        IMESet.saveInt("PATH_COLOR", Color.RED);
        IMESet.saveInt("PATH_WIDTH", 60);
        View view = ((android.view.ViewGroup) screen.findViewById(R.id.container)).getChildAt(0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The stroke runs along y = 50 from x = 20 to 140, offset by the view's screen position.
        // Pixel (60, 50) lies on it and turns red, while (60, 90), 40 pixels below, stays fully
        // transparent.
        touch(view, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 50);
        touch(view, MotionEvent.ACTION_MOVE, at[0] + 80, at[1] + 50);
        touch(view, MotionEvent.ACTION_MOVE, at[0] + 140, at[1] + 50);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(60, 50));
        assertEquals(0, bitmap.getPixel(60, 90));
    }

    @Test
    public void schemeButtonWritesItsRowsAndName() {
        ShuangpingActivity screen = open(ShuangpingActivity.class);
        SQLPromise.promiseDataBaseExists(screen);
        // One click writes the zi rows keyed 1speng and 1dangqiansp, sets the in-memory shuangpin
        // scheme and finishes the screen.
        screen.findViewById(R.id.xiaohesp).performClick();
        assertEquals("g", zi(screen, "bihua", "1speng"));
        assertEquals("xiaohe", zi(screen, "bihua", "1dangqiansp"));
        assertEquals("xiaohe", ime.AppState.instance.shuangpinScheme);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sponsorFormChecksItsInputThenSendsTheOrder() throws InterruptedException {
        ZanzuActivity screen = open(ZanzuActivity.class);
        EditText name = (EditText) screen.findViewById(R.id.usermz);
        EditText amount = (EditText) screen.findViewById(R.id.zanzusuru);
        View send = screen.findViewById(R.id.buttonqd);
        // With no name, the form stops at the name check before it looks at the amount.
        send.performClick();
        assertEquals("请输入姓名或昵称", ShadowToast.getTextOfLatestToast());
        name.setText("小明");
        // Each of these amounts gets the same message, 2.5 included. The toast is reset first so
        // that each assertion reads the toast from that click.
        for (String wrong : new String[]{"1", "2.5", "99999999999"}) {
            ShadowToast.reset();
            amount.setText(wrong);
            send.performClick();
            assertEquals("请输入不少于2元的金额", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("5");
        // The order number is cleared before a valid send and then polled every 10 ms for up to
        // 1000 rounds, about 10 seconds, because it is filled in while the test waits. The
        // screen's own outTradeNo must then match it.
        common.AppState.instance.outTradeNo = null;
        send.performClick();
        for (int i = 0; i < 1000 && common.AppState.instance.outTradeNo == null; i++) {
            Thread.sleep(10);
        }
        assertEquals(screen.outTradeNo, common.AppState.instance.outTradeNo);
        // With no active network, the form shows the network toast instead of sending.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send.performClick();
        assertEquals("网络没有打开，请打开网络后再试。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultIsShownAndSuccessRecorded() {
        WXPayEntryActivity screen = open(WXPayEntryActivity.class);
        SQLPromise.promiseDataBaseExists(screen);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled response only shows a toast and leaves the bihuatksj column of the
        // 1fenxiangzf row empty. A successful one shows thanks and writes ZIFUCG there.
        screen.onResp(cancelled);
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertEquals("", zi(screen, "bihuatksj", "1fenxiangzf"));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        screen.onResp(paid);
        assertEquals("谢谢赞助！", ShadowToast.getTextOfLatestToast());
        assertEquals("ZIFUCG", zi(screen, "bihuatksj", "1fenxiangzf"));
    }
}
