package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.databinding.LbEqMicBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundControlViewTempTest {
    private int finished = -1;

    @Test
    public void tapsAndDragsTurnTheDialWithinItsRange() {
        LbEqMicBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.lb_eq_mic, null, false);
        SoundControlViewTemp dial = binding.lpMicBass;
        dial.layout(0, 0, 200, 200);
        dial.setListener(new SoundControlViewTemp.SoundProgressListener() {
            public void soundProgress(SoundControlViewTemp scv, int progress, float rotateAngle) {
            }

            public void soundFinishScroll(SoundControlViewTemp scv, int progress, float rotateAngle) {
                finished = progress;
            }
        });

        // The 270° dial starts at the lower left: its top is the middle.
        touch(dial, MotionEvent.ACTION_DOWN, 100, 0);
        touch(dial, MotionEvent.ACTION_UP, 100, 0);
        assertEquals(50, dial.getProgress());
        assertEquals(50, finished);

        // A quarter turn clockwise, from the right to the bottom, adds 90° of 270.
        touch(dial, MotionEvent.ACTION_DOWN, 200, 100);
        touch(dial, MotionEvent.ACTION_MOVE, 100, 200);
        touch(dial, MotionEvent.ACTION_UP, 100, 200);
        assertEquals(83, finished);

        // Turning on past the end stops at the maximum; a tap in the gap left of the bottom gives the minimum.
        touch(dial, MotionEvent.ACTION_DOWN, 100, 200);
        touch(dial, MotionEvent.ACTION_MOVE, 0, 100);
        touch(dial, MotionEvent.ACTION_UP, 0, 100);
        assertEquals(100, dial.getProgress());
        touch(dial, MotionEvent.ACTION_DOWN, 80, 200);
        touch(dial, MotionEvent.ACTION_UP, 80, 200);
        assertEquals(0, finished);
    }

    private static void touch(SoundControlViewTemp dial, int action, float x, float y) {
        dial.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
