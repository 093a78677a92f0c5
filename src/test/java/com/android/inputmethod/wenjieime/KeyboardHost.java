package com.android.inputmethod.wenjieime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.inputmethod.wenjieime.gui.LittleBoardFactory;
import com.android.inputmethod.wenjieime.sql.ExecutorBuffer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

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
 * in a window under the editor, and sends touch events to the key views.
 */
public class KeyboardHost {
    public final Activity activity;
    public final EditText editor;
    public final MainService service;
    public final ServiceController<MainService> controller;

    public KeyboardHost() {
        resetStatics();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        controller = Robolectric.buildService(MainService.class).create();
        service = controller.get();
        View inputView = service.onCreateInputView();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editor, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputView);
        activity.setContentView(root);
        editor.requestFocus();
        EditorInfo info = new EditorInfo();
        service.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        service.onWindowShown();
        settle();
    }

    /** Lets the lookups on the word thread and the posted UI work run to their end. */
    public void settle() {
        for (int round = 0; round < 20; round++) {
            CountDownLatch done = new CountDownLatch(1);
            ExecutorBuffer.WORDTHREADPOOL_EXECUTOR.execute(done::countDown);
            try {
                done.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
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
     * "@WORD" taps a candidate, "LABEL/hold" holds it for a second.
     */
    public void key(String token) {
        if (token.startsWith("@")) {
            tap(find(CoreHandler.getInstance().funcArea, token.substring(1), true), null);
            return;
        }
        String[] parts = token.split("/", 2);
        String label = parts[0].isEmpty() ? "/" : parts[0];
        View view = find(CoreHandler.getInstance().holdView, label, false);
        tap(view, parts.length > 1 ? parts[1] : null);
    }

    public void keys(String... tokens) {
        for (String token : tokens) {
            key(token);
        }
    }

    public View find(View root, String label, boolean candidatesFirst) {
        List<View> found = new ArrayList<>();
        collect(root, label, found);
        if (found.isEmpty() && !candidatesFirst) {
            collect(CoreHandler.getInstance().funcArea, label, found);
        }
        if (found.isEmpty()) {
            throw new AssertionError("no key " + label + " on " + describe());
        }
        return found.get(0);
    }

    private void collect(View view, String label, List<View> found) {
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
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
            return id == 0 ? "" : view.getResources().getResourceEntryName(id);
        }
        return "";
    }

    private void tap(View view, String slide) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        float endX = x, endY = y;
        if ("up".equals(slide)) endY = at[1] - view.getHeight();
        if ("down".equals(slide)) endY = at[1] + 2 * view.getHeight();
        if ("left".equals(slide)) endX = at[0] - view.getWidth();
        if ("right".equals(slide)) endX = at[0] + 2 * view.getWidth();
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        if ("hold".equals(slide)) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            settle();
        }
        if (endX != x || endY != y) {
            send(view, MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, endX, endY, 0));
        }
        send(view, MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, endX, endY, 0));
        settle();
    }

    private void send(View view, MotionEvent event) {
        event.setLocation(event.getX(), event.getY());
        view.dispatchTouchEvent(event);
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
        for (String name : new String[]{"MainService", "CoreHandler", "gui.WjFunctionBoard", "gui.WjNumberBoard",
                "gui.WjEmojiBoard", "gui.WjEnglishBoard", "gui.WjSymbolBoard", "model.MainHandler", "sql.WjSQLhelper",
                "sql.WjUserSQLhelper", "sql.WjContactsSQLhelper", "sql.WjEnglishBaseHelper", "sql.BaseWordProvider",
                "model.ZaoCiHandler", "IMESet", "structure.OpenCC", "gui.LittleBoardConfig"}) {
            try {
                for (Field field : Class.forName("com.android.inputmethod.wenjieime." + name).getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
                            && !field.getType().isArray() && field.getType() != String.class) {
                        field.setAccessible(true);
                        if (field.get(null) instanceof Map) {
                            ((Map<?, ?>) field.get(null)).clear();
                        } else {
                            field.set(null, null);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
