/*
 * Puts two equally weighted VerticalSeekBars in a CustomLinearLayout and sends touches to the
 * layout. It checks that the bar under the first touch tracks the whole gesture, that progress is
 * measured from the top, and that the other bar is left alone.
 */
package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void customLinearLayoutMovesTheBarUnderTheFingerFromTheTop() {
        CustomLinearLayout row = new CustomLinearLayout(RuntimeEnvironment.getApplication());
        VerticalSeekBar left = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        VerticalSeekBar right = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        row.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // The row has no window, so it is measured and laid out by hand; each bar gets 40 px of
        // the 80.
        row.measure(exactly(80), exactly(200));
        row.layout(0, 0, 80, 200);
        left.setProgress(30);
        final int[] stopped = {-1, -1};
        final boolean[] pressed = new boolean[2];
        right.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean isPressed, int position) {
                pressed[progress == 100 ? 1 : 0] = isPressed;
            }

            public void onStopTrackingTouch(int progress, int position) {
                stopped[0] = progress;
                stopped[1] = position;
            }
        }, 3);

        // x 60 falls in the right bar (40 to 80); y 50 of 200 is a quarter of the way down, so
        // progress is 75.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 50, 0));
        assertEquals(75, right.getProgress());
        // The finger leaves the bar: it keeps moving the same bar, kept to its top.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, -30, 0));
        assertEquals(100, right.getProgress());
        assertEquals(true, pressed[1]);
        assertEquals(-1, stopped[0]);
        // The release at y 250 is below the bar and gives 0, though x 10 is over the left bar.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 250, 0));
        assertEquals(0, right.getProgress());
        assertEquals(0, stopped[0]);
        assertEquals(3, stopped[1]);
        assertEquals(30, left.getProgress());
    }

    private static int exactly(int size) {
        return android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY);
    }
}
