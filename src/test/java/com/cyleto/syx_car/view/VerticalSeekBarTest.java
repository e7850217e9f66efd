package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    @Test
    public void disTouchSetsTheProgressFromTheTopAndReportsTheRelease() {
        VerticalSeekBar bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        bar.layout(0, 0, 40, 200);
        final int[] stopped = {-1, -1};
        bar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean isPressed, int position) {
            }

            public void onStopTrackingTouch(int progress, int position) {
                stopped[0] = progress;
                stopped[1] = position;
            }
        }, 3);

        bar.disTouch(MotionEvent.ACTION_MOVE, 0, 50);
        assertEquals(75, bar.getProgress());
        assertEquals(-1, stopped[0]);
        bar.disTouch(MotionEvent.ACTION_UP, 0, 200);
        assertEquals(0, bar.getProgress());
        assertEquals(0, stopped[0]);
        assertEquals(3, stopped[1]);
    }
}
