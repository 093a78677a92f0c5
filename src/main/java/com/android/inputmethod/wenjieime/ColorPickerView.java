/*
 * Draws a hue/brightness palette bitmap with a white crosshair at the chosen point, and sends
 * touched colours to the activity reached through the listener. onSizeChanged rebuilds the bitmap
 * and places the crosshair from the "lastColor" saved in the "ColorPrefs" preferences. Touches
 * move the crosshair, apply the pixel colour and save it back under the same key. onDraw reads
 * touchX, touchY and hasSelection to draw the crosshair.
 */
package com.android.inputmethod.wenjieime;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
    public Bitmap bitmap;
    public Paint paint;
    /**
     * When set, this must be a ColorSelectListener, since onTouchEvent casts it to reach the
     * activity; the interface itself declares nothing.
     */
    public OnColorSelectedListener colorListener;
    public float touchX, touchY; // 触摸点坐标
    public boolean hasSelection = false;
    public Context context;

    public interface OnColorSelectedListener {
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 创建调色板位图
        if (getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            for (int x = 0; x < getWidth(); x++) {
                for (int y = 0; y < getHeight(); y++) {
                    // Hue spans the width and brightness falls from top to bottom, e.g. in a
                    // 400x300 view pixel (100, 150) gets hue 90 and value 0.5; x never reaches the
                    // width, so hue stays below 360.
                    float hue = (float) x / getWidth() * 360f;
                    float saturation = 1f;
                    float value = 1f - (float) y / getHeight();
                    int color = Color.HSVToColor(new float[]{hue, saturation, value});
                    bitmap.setPixel(x, y, color);
                }
            }
        }

        // 读取上次选中的颜色
        SharedPreferences prefs = context.getSharedPreferences(
                "ColorPrefs", Context.MODE_PRIVATE);
        int savedColor = prefs.getInt("lastColor", Color.RED); // 默认红色
        // This runs on every size change, so the crosshair is placed again for the new size.
        moveCursorToColor(savedColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制调色板
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // 绘制十字准星
        if (hasSelection) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);

            // 水平线
            canvas.drawLine(touchX - 20, touchY, touchX + 20, touchY, paint);
            // 垂直线
            canvas.drawLine(touchX, touchY - 20, touchX, touchY + 20, paint);

            // 中心点
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(touchX, touchY, 4, paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Returning true for ACTION_DOWN keeps the following ACTION_MOVE events coming to this
        // view.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getY();
            hasSelection = true;

            // The crosshair follows the finger even off the bitmap, but a colour is read and
            // applied only inside its bounds.
            if (bitmap != null && touchX >= 0 && touchX < bitmap.getWidth()
                    && touchY >= 0 && touchY < bitmap.getHeight()) {
                int color = bitmap.getPixel((int)touchX, (int)touchY);
                if (colorListener != null) {
                    ColorSelectListener listener = (ColorSelectListener) colorListener;
                    listener.activity.applyColor(color);
                    SharedPreferences.Editor editor = listener.activity.prefs.edit();
                    editor.putInt("lastColor", color);
                    editor.apply();
                }
            }

            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorListener = listener;
    }

    public void setSelectedPosition(int color) {
        // 将颜色值转换为位图坐标
        moveCursorToColor(color);
    }

    public final void moveCursorToColor(int color) {
        // Before the first onSizeChanged there is no bitmap, so calls made then do nothing; the
        // crosshair is placed later from the saved lastColor.
        if (bitmap == null) return;

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        // 反向映射逻辑
        float hue = hsv[0];
        // Saturation is ignored because every palette pixel is fully saturated, e.g. pure blue
        // (hue 240, value 1) in a 300-wide view lands at x 200, y 0.
        float value = hsv[2];

        // 将色相转换为X坐标 (0-360 → 0-width)
        touchX = (hue / 360f) * getWidth();

        // 将亮度转换为Y坐标 (反转，因为顶部是亮的)
        touchY = (1 - value) * getHeight();

        // 确保坐标在有效范围内
        touchX = Math.max(0, Math.min(getWidth() - 1, touchX));
        // Black has value 0 and would land at y = height, so the clamp pulls it to the last row.
        touchY = Math.max(0, Math.min(getHeight() - 1, touchY));

        hasSelection = true;
        invalidate();
    }
}
