/*
 * A SeekBar that runs bottom to top. Measuring and sizing swap width and height, and onDraw
 * rotates the canvas. It ignores its own touches and is driven through disTouch; progress changes
 * and the end of a press go to its own listener along with a caller-chosen position.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener mOnSeekBarChangeListener;


	private int position;

	public VerticalSeekBar(Context context) {
		super(context);
	}


	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l, int position) {
		this.position = position;
		mOnSeekBarChangeListener = l;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		position = 0;
		mOnSeekBarChangeListener = l;
	}

	private boolean isPressed;

	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Re-runs the swapped size handling so the base class lays out its track and thumb again
		// for the new progress.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), isPressed, position);
		}
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree turn, shifting by the height brings the horizontal drawing back
		// into view, running upward.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}



	public void disTouch(int buttonAction, float x, float y) {
		// The top maps to max and the bottom to 0: with max 100 and height 400, y = 100 gives 100
		// - 25 = 75.
		setProgress(getMax() - (int) (getMax() * y / getHeight()));
		if (buttonAction == MotionEvent.ACTION_UP) {
			isPressed = false;
			if (mOnSeekBarChangeListener != null) {
				mOnSeekBarChangeListener.onStopTrackingTouch(getProgress(), position);
			}
		} else {
			isPressed = true;
		}

		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public interface OnSeekBarChangeListener {

		void onProgressChanged(VerticalSeekBar verticalSeekbar, int progress, boolean isPressed, int position);

		void onStopTrackingTouch(int progress, int position);
	}


}
