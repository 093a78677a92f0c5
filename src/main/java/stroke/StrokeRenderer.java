/*
 * Turns touch points into one smoothed Path. The first point moves the path to it; each later
 * point draws a quadratic curve controlled by the previous point and ending halfway to the new
 * one. For every point, dirtyRect becomes the box around the previous and new points, and a copy
 * of it joins segments.
 */
package stroke;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the path of the stroke being drawn from its touch points, smoothing it through the
 * midpoints, and keeps the area that the last point changed.
 */
public class StrokeRenderer {
    /**
     * The field is static and overwritten by every new renderer, so all instances see the metrics
     * of the last context passed in.
     */
    public static DisplayMetrics displayMetrics;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path currentPath = new Path();
    public final RectF dirtyRect = new RectF();
    public final List<PointF> points = new ArrayList<>();
    public final List<RectF> segments = new ArrayList<>();

    public StrokeRenderer(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void addPoint(float x, float y) {
        PointF point = new PointF(x, y);
        if (points.isEmpty()) {
            currentPath.moveTo(x, y);
            dirtyRect.set(x, y, x, y);
        } else {
            PointF last = points.get(points.size() - 1);
            float midX = (last.x + x) / 2, midY = (last.y + y) / 2;
            currentPath.quadTo(last.x, last.y, midX, midY);
            // For example, last point (10,20) and new point (30,5) give the midpoint (20,12.5) and
            // a box with left 10, top 5, right 30 and bottom 20; stroke width is not added.
            dirtyRect.set(Math.min(last.x, x), Math.min(last.y, y), Math.max(last.x, x), Math.max(last.y, y));
        }
        points.add(point);
        // A copy is stored because dirtyRect is reused and changed again by the next point.
        segments.add(new RectF(dirtyRect));
    }
}
