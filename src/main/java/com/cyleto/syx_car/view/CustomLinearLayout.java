package com.cyleto.syx_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of VerticalSeekBars. The bars ignore their own touches; this layout takes every touch and
 * hands it to the bar under the finger (the one pressed first) through disTouch, with y in the bar's
 * own coordinates and kept inside it.
 */
public class CustomLinearLayout extends LinearLayout {

    private VerticalSeekBar touchedBar;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedBar = barAt(event.getX());
        }
        if (touchedBar == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            action = MotionEvent.ACTION_UP;
        }
        float y = Math.max(0, Math.min(touchedBar.getHeight(), event.getY() - touchedBar.getTop()));
        touchedBar.disTouch(action, event.getX() - touchedBar.getLeft(), y);
        if (action == MotionEvent.ACTION_UP) {
            touchedBar = null;
        }
        return true;
    }

    private VerticalSeekBar barAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VerticalSeekBar && x >= child.getLeft() && x < child.getRight()) {
                return (VerticalSeekBar) child;
            }
        }
        return null;
    }
}
