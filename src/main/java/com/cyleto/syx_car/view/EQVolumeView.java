package com.cyleto.syx_car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyleto.syx_car.base.AppContent;

/**
 * Horizontal volume bar, 0 to 100. A touch or drag moves it; lifting the finger hands the value to
 * the callback. setProgress only shows a value (it does not call back). While the unit is muted
 * the filled part is drawn grey.
 */
public class EQVolumeView extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GetProgressCallBack callBack;
    private int progress;
    private boolean mute;

    public EQVolumeView(Context context) {
        super(context);
    }

    public EQVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(GetProgressCallBack callBack) {
        this.callBack = callBack;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** Shows the unit's mute state, which is read from the app's data. */
    public void setMute() {
        mute = AppContent.getInstance().userData.isMeut();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#7c7c7c"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(mute ? Color.DKGRAY : Color.parseColor("#07cbcb"));
        canvas.drawRect(0, 0, getWidth() * progress / (float) MAX, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setProgress(Math.round(event.getX() * MAX / getWidth()));
        if (event.getAction() == MotionEvent.ACTION_UP && callBack != null) {
            callBack.getProgress(progress);
        }
        return true;
    }

    public interface GetProgressCallBack {
        void getProgress(int progress);
    }
}
