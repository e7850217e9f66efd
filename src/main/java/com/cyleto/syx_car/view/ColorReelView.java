/*
 * The ring is one stroked circle whose paint carries a SweepGradient centred in the view. The
 * gradient and both stroke widths are rebuilt in onSizeChanged, so they follow each resize. onDraw
 * puts the marker on the ring's centre line at the current degree. onTouchEvent recomputes degree
 * from the touch point, redraws and routes the value to the callback.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: a ring of hues with a marker at an angle (degrees clockwise from three o'clock).
 * The colour at an angle has that angle as its hue, at full saturation and brightness. Dragging
 * moves the marker and reports the colour under it; lifting the finger reports the angle.
 */
public class ColorReelView extends View {

    /**
     * Seven stops with red at both ends, spread evenly because positions are null. The six hues
     * therefore sit 60 degrees apart and the ring closes without a seam, matching the HSV hue in
     * onTouchEvent.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorCallBack callBack;
    private float degree;

    public ColorReelView(Context context) {
        this(context, null);
    }

    public ColorReelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheelPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
    }

    public void setCallBack(ColorCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        wheelPaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
        // Ring width is a sixth of the shorter side and the marker outline a fortieth. A 240 px
        // square gives a 40 px ring and a 6 px outline.
        wheelPaint.setStrokeWidth(Math.min(w, h) / 6f);
        markerPaint.setStrokeWidth(Math.min(w, h) / 40f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by half the stroke so the ring's outer edge meets the shorter side. In a 240 x 240
        // view, cx = 120 and radius = 120 - 20 = 100.
        float radius = Math.min(cx, cy) - wheelPaint.getStrokeWidth() / 2;
        canvas.drawCircle(cx, cy, radius, wheelPaint);
        double angle = Math.toRadians(degree);
        // The marker's radius is half the ring width, so it spans the ring at that angle.
        canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                wheelPaint.getStrokeWidth() / 2, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen y grows downwards, so atan2 gives the clockwise angle from three o'clock in
        // (-180, 180]. A touch straight below the centre gives 90.
        degree = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (degree < 0) {
            // Brings the angle into [0, 360): straight up, -90, becomes 270.
            degree += 360;
        }
        invalidate();
        if (callBack != null) {
            // Only the up event saves the angle. Down and move events send a colour, so the last
            // colour comes from the event before the up.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                callBack.fingerUpSaveDegrees(degree);
            } else {
                // For example, degree 120 gives pure green (0, 255, 0), the third gradient stop.
                int color = Color.HSVToColor(new float[]{degree % 360, 1f, 1f});
                callBack.getColor(color, Color.red(color), Color.green(color), Color.blue(color));
            }
        }
        // Consumes every event, including down, so the view keeps receiving the drag.
        return true;
    }

    public interface ColorCallBack {
        void getColor(int color, int r, int g, int b);

        void fingerUpSaveDegrees(float degrees);
    }
}
