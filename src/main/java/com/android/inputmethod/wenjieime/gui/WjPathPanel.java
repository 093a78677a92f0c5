/*
 * Draws the user's finger trace as a stroke and fades out strokes that are finished. Touch points
 * come in through addTouchPoint, which adds them to the StrokeRenderer's current path and redraws
 * only the area around the new segment. commitStroke moves a copy of that path into strokeHistory
 * and clears the renderer. onDraw draws each stored stroke with an opacity that drops as it ages,
 * draws the live path at full colour, and trims records that have expired.
 */
package com.android.inputmethod.wenjieime.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.android.inputmethod.wenjieime.IMESet;
import com.android.inputmethod.wenjieime.MainActivity;
import com.android.inputmethod.wenjieime.MainService;

import java.util.LinkedList;

import stroke.StrokeRenderer;

public class WjPathPanel extends View {
    public StrokeRenderer pathHelper = null;

    /**
     * Records are always appended at the tail with their commit time, so they stay ordered from
     * oldest to newest.
     */
    public LinkedList<StrokeRecord> strokeHistory = new LinkedList<StrokeRecord>();

    public WjPathPanel(MainService contextIn) {
        super(contextIn);
        pathHelper = new StrokeRenderer(contextIn);
        pathHelper.paint.setStrokeWidth(20);
    }

    public WjPathPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathHelper = new StrokeRenderer(context);
        pathHelper.paint.setStrokeWidth(20);
    }

    /**
     * Takes x and y in screen coordinates and subtracts the view's on-screen position to get
     * view-local coordinates.
     */
    public final void addTouchPoint(float x, float y) {
        try {
            if (pathHelper == null) return;
            int[] location = new int[2];
            getLocationOnScreen(location);
            pathHelper.addPoint(x - location[0], y - location[1]);
            // 增量重绘
            RectF dirty = pathHelper.dirtyRect;
            // The margin is the current stroke width, scaled by densityDpi/160 and then doubled.
            // For example, a width of 12 at densityDpi 480 gives 12×3×2 = 72 px beyond the dirty
            // rect.
            float inset = pathHelper.paint.getStrokeWidth();
            // 笔宽按屏幕密度换算为像素
            DisplayMetrics metrics = StrokeRenderer.displayMetrics;
            if (metrics == null) {
                Log.e("MPChartLib-Utils",
                        "Utils NOT INITIALIZED. You need to call Utils.init(...) at least once before calling Utils.convertDpToPixel(...). Otherwise conversion does not take place.");
            } else {
                inset *= metrics.densityDpi / 160.0F;
            }
            inset *= 2.0F;
            invalidate(new Rect((int) (dirty.left - inset), (int) (dirty.top - inset),
                    (int) (dirty.right + inset), (int) (dirty.bottom + inset)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void commitStroke() {
        if (pathHelper == null) return;
        // 把当前笔画存入历史
        Path pathCopy = new Path();
        pathCopy.set(pathHelper.currentPath);
        StrokeRecord record = new StrokeRecord(pathCopy);
        strokeHistory.addLast(record);
        pathHelper.currentPath.rewind();
        pathHelper.points.clear();
        pathHelper.segments.clear();
        // 清空当前笔画，准备新笔画
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (pathHelper == null) return;
        Paint paint = pathHelper.paint;
        // The width is set again on every draw and replaces the 20 from the constructor. With the
        // default of 37, integer division gives 12.
        pathHelper.paint.setStrokeWidth(IMESet.getInt("PATH_WIDTH", 37) / 3);
        int color = IMESet.getInt("PATH_COLOR", MainActivity.defaultPathColor);
        // 绘制历史笔画（逐笔 fade）
        long now = System.currentTimeMillis();
        StrokeRecord lastToRemove = null;
        for (StrokeRecord rec : strokeHistory) {
            long age = now - rec.startTime;
            if (age > 1500) {
                // 这笔已过期，后续可以删掉
                lastToRemove = rec;
                continue;
            }
            // Opacity falls linearly over 1500 ms. An age of 750 gives 750×255/1500 = 127, and an
            // age of 0 gives 255.
            int alpha = (int) (1500 - age) * 255 / 1500;
            // This keeps the RGB part of the configured colour and puts the computed opacity in
            // the top byte.
            paint.setColor((color & 0xffffff) | (alpha << 24));
            canvas.drawPath(rec.path, paint);
        }
        // The full colour, including its own alpha, is restored so the live stroke is not drawn
        // with the last faded alpha.
        paint.setColor(color);
        canvas.drawPath(pathHelper.currentPath, pathHelper.paint);
        // 把过期的笔画从历史里删掉（最后一笔过期的保留在队首）
        if (lastToRemove != null) {
            // 所有 strokeHistory.getFirst() != lastToRemove 的先删，保持顺序
            while (strokeHistory.getFirst() != lastToRemove) {
                strokeHistory.removeFirst();
            }
        }
    }

    // 每笔一个 record
    public final class StrokeRecord {
        public Path path;
        /**
         * The fade age is measured from when the record is created, which is when the stroke is
         * committed.
         */
        public long startTime = System.currentTimeMillis();

        public StrokeRecord(Path path) {
            this.path = path;
        }
    }
}
