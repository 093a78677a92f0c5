/*
 * Builds a fresh keyboard for each test and drives it by label. key parses a token; find and
 * collect walk the visible views for a leaf whose text or icon name matches; tap turns that leaf
 * into down, optional move and up events fed through the activity's window. After every event,
 * settle drains the word thread and the main looper, so assertions see finished lookups and
 * redrawn candidates. describe lists the boards for failure messages, and writePng renders them to
 * a file. Every lookup reaches the current holdView and funcArea through CoreHandler's static
 * instance.
 */
package com.android.inputmethod.wenjieime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.gui.LittleBoardFactory;
import com.android.inputmethod.wenjieime.gui.MyPopupWindow;
import com.android.inputmethod.wenjieime.gui.WjHPinButton;
import com.android.inputmethod.wenjieime.sql.ExecutorBuffer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Android's part for the keyboard, in Robolectric: it starts MainService as Android does
 * (onCreate, onCreateInputView, input started on an editor, onWindowShown), shows the input view
 * in a window under the editor, and sends touch events through that window.
 */
public class KeyboardHost {
    public final Activity activity;
    public final EditText editor;
    public final MainService service;

    public KeyboardHost() {
        // This reset runs first, so the service's onCreate builds its boards, databases and
        // handler afresh instead of reusing those of an earlier test.
        resetStatics();
        // setup() takes the activity through create, start and resume, so it has a window that can
        // host views and receive touches.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class);
        // Android gives a service a context of its own, whose outer context is the service, so
        // views inflated in it belong to the service.
        Context base = activity.getApplication().getBaseContext().createConfigurationContext(
                activity.getResources().getConfiguration());
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext",
                ReflectionHelpers.ClassParameter.from(Context.class, controller.get()));
        // The base context is swapped in by reflection before create(), because onCreate and
        // anything it inflates already need it.
        ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", base);
        service = controller.create().get();
        // The input view is created by the service before it is placed below the editor in the
        // activity's layout.
        View inputView = service.onCreateInputView();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the editor all the space the keyboard leaves, so the
        // keyboard keeps its own height at the bottom.
        root.addView(editor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputView);
        activity.setContentView(root);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        // Android hands the key events that an input method sends to the focused editor.
        InputConnection connection = new InputConnectionWrapper(editor.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return editor.dispatchKeyEvent(event);
            }
        };
        // Input starts with the wrapped connection and the EditorInfo that the editor filled in,
        // before the window is shown.
        service.onCreateInputMethodInterface().startInput(connection, info);
        service.onWindowShown();
        // Start-up may queue lookups and posted UI work, so those are drained before any test
        // acts.
        settle();
    }

    /** Lets the lookups on the word thread and the posted UI work run to their end. */
    public static void settle() {
        // Each round queues a marker on the word thread and waits for it. Because that executor is
        // single-threaded, the marker runs only after every lookup queued before it. If the main
        // looper is then idle, settle returns; otherwise it runs the looper and tries again, since
        // UI work may queue new lookups. The loop gives up after 20 rounds.
        for (int round = 0; round < 20; round++) {
            CountDownLatch done = new CountDownLatch(1);
            ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(done::countDown);
            try {
                // The result of await is not checked; after 30 seconds the round goes on even if
                // the marker has not run.
                done.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Returning here means no lookup was queued before the marker and no UI work is
            // pending.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public String text() {
        return editor.getText().toString();
    }

    /**
     * Taps a key by its label or its icon's name; "LABEL/up" (down, left, right) slides from it,
     * "LABEL>FINAL" slides to a final on the little board it opens, "LABEL/hold" holds it for a
     * second, "@WORD" taps a candidate.
     */
    public void key(String token) {
        // A token starting with "@" is looked up from its second character on, searching the
        // candidate and function bar first.
        if (token.startsWith("@")) {
            tap(find(CoreHandler.getInstance().funcArea, token.substring(1), true), null);
            return;
        }
        // The token is split at the first "/" or ">": "I>ing" gives label "I", "delete/hold" gives
        // label "delete", and "N" gives label "N" with no slide.
        String[] parts = token.split("[/>]", 2);
        String label = parts[0].isEmpty() ? token.substring(0, 1) : parts[0];
        View view = find(CoreHandler.getInstance().holdView, label, false);
        // The slide part, such as ">ing" or "/hold", is kept only when something follows the
        // separator. "I>" therefore slides nowhere, and a bare "/" or ">" falls back to its first
        // character as the label.
        tap(view, parts.length > 1 && parts[0].length() + 1 < token.length() ? token.substring(parts[0].length()) : null);
    }

    public void keys(String... tokens) {
        for (String token : tokens) {
            key(token);
        }
    }

    public View find(View root, String label, boolean candidatesFirst) {
        List<View> found = new ArrayList<>();
        collect(root, label, found);
        // The given root is searched first. Only when nothing matches, candidatesFirst is false
        // and the root is not the bar itself is the candidate and function bar searched as well.
        if (found.isEmpty() && !candidatesFirst && root != CoreHandler.getInstance().funcArea) {
            collect(CoreHandler.getInstance().funcArea, label, found);
        }
        if (found.isEmpty()) {
            throw new AssertionError("no key " + label + " on " + describe());
        }
        // The first match in depth-first child order wins, so duplicate labels resolve to the
        // earliest view.
        return found.get(0);
    }

    private void collect(View view, String label, List<View> found) {
        // A view that is not VISIBLE is skipped together with all its children, so keys on a
        // hidden board cannot be found.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), label, found);
            }
        } else if (label.equals(labelOf(view))) {
            found.add(view);
        }
    }

    /** The text of a key, or the resource name of its icon. */
    public String labelOf(View view) {
        if (view instanceof TextView) {
            // All whitespace is removed, so a two-line key reading "你" above "好" is found as "你好".
            return ((TextView) view).getText().toString().replaceAll("\\s", "");
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            // The Robolectric shadow records the resource id the drawable was created from. A
            // missing drawable or an unknown source gives id 0, which gives an empty label.
            int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
            return id == 0 ? "" : view.getResources().getResourceEntryName(id);
        }
        return "";
    }

    private void tap(View view, String slide) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The touch lands at the key's centre in screen coordinates; send later converts it for
        // the window.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        float endX = x, endY = y;
        // A slide ends one key size beyond the key's edge. For a key at y 500 with height 100,
        // pressed at 550, "/up" ends at 400 and "/down" ends at 700.
        if ("/up".equals(slide)) endY = at[1] - view.getHeight();
        if ("/down".equals(slide)) endY = at[1] + 2 * view.getHeight();
        if ("/left".equals(slide)) endX = at[0] - view.getWidth();
        if ("/right".equals(slide)) endX = at[0] + 2 * view.getWidth();
        long down = SystemClock.uptimeMillis();
        // The press is settled before the finger moves, so whatever the key does on press, such as
        // opening its little board, has already happened.
        send(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        // The little board exists only after the press. The centre of the named final on it
        // becomes the end point of the slide.
        if (slide != null && slide.startsWith(">")) {
            View target = find(littleBoardOf(view), slide.substring(1), true);
            target.getLocationOnScreen(at);
            endX = at[0] + target.getWidth() / 2f;
            endY = at[1] + target.getHeight() / 2f;
        }
        // A hold waits 1.5 s of real time between press and lift, then settles. The event times
        // stay fixed at 50 and 100 ms after the press.
        if ("/hold".equals(slide)) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
        // A move is sent only when the end point differs, so a plain tap is a down and an up at
        // the same spot.
        if (endX != x || endY != y) {
            send(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, endX, endY, 0));
        }
        send(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, endX, endY, 0));
        settle();
    }

    private View littleBoardOf(View key) {
        try {
            // The board is read from the private field of WjHPinButton, so the key has to be that
            // type and must already have been pressed.
            Field field = WjHPinButton.class.getDeclaredField("littleBoard");
            field.setAccessible(true);
            return ((MyPopupWindow) field.get(key)).getContentView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Android hands a touch to the window, which finds the key and gives it its own coordinates. */
    private void send(MotionEvent event) {
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        // The event is shifted from screen coordinates into window coordinates. For a decor view
        // at (0,75), a screen y of 600 becomes 525.
        event.offsetLocation(-at[0], -at[1]);
        window.dispatchTouchEvent(event);
        // The event is recycled after dispatch, so it must not be used again.
        event.recycle();
    }

    /** The candidate or function bar and the keys, a row a line. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        describe(CoreHandler.getInstance().holdView, out);
        return out.toString();
    }

    private void describe(View view, StringBuilder out) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Every group with visible leaf children produces one line of bracketed labels, such
            // as "[Q] [W] [E]". Nested groups print their own lines as they are reached.
            boolean leaves = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ViewGroup) {
                    describe(child, out);
                } else if (child.getVisibility() == View.VISIBLE) {
                    out.append(leaves ? " " : "").append('[').append(labelOf(child)).append(']');
                    leaves = true;
                }
            }
            if (leaves) {
                out.append('\n');
            }
        }
    }

    public void writePng(String path) throws IOException {
        View view = CoreHandler.getInstance().holdView;
        // The bitmap takes the view's laid-out size; a view that has not been laid out has size 0,
        // and creating the bitmap fails.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The program keeps its boards, databases and handler in static fields; a new start in the same
     * class loader begins without those of the last one.
     */
    public static void resetStatics() {
        LittleBoardFactory.getInstance().clear();
        // The loop below skips primitive fields, so these numeric sizes are reset here by name.
        for (String size : new String[]{"ScreenWidth", "ScreenHeight", "pyPanelHeight"}) {
            ReflectionHelpers.setStaticField(CoreHandler.class, size, 0);
        }
        IMESet.isUsingTraditional = false;
        for (String name : new String[]{"MainService", "CoreHandler", "gui.WjFunctionBoard", "gui.WjNumberBoard",
                "gui.WjEmojiBoard", "gui.WjEnglishBoard", "gui.WjSymbolBoard", "model.MainHandler", "sql.WjSQLhelper",
                "sql.WjUserSQLhelper", "sql.WjContactsSQLhelper", "sql.WjEnglishBaseHelper", "sql.BaseWordProvider",
                "model.ZaoCiHandler", "IMESet", "structure.OpenCC", "gui.LittleBoardConfig"}) {
            try {
                for (Field field : Class.forName("com.android.inputmethod.wenjieime." + name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, non-final references are touched; primitives, arrays and
                    // strings keep their values. For example, a stored board is set to null.
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                            && !field.getType().isArray() && field.getType() != String.class) {
                        field.setAccessible(true);
                        // A Map is emptied in place, so the same map object stays and only its
                        // entries are removed.
                        if (field.get(null) instanceof Map) {
                            ((Map<?, ?>) field.get(null)).clear();
                        } else {
                            field.set(null, null);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A class name that cannot be found fails the test at once rather than leaving
                // stale state behind.
                throw new IllegalStateException(e);
            }
        }
    }
}
