/*
 * Drags a 400 px wide RulerView with slow, fling-free gestures and checks both the value its
 * listener reports and the value the ruler settles on. Each drag starts in the middle of the view
 * and moves the finger by a whole number of 20 px ticks.
 */
package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {
    /**
     * Advanced by 2000 ms after each drag so every gesture has later, distinct event times.
     */
    private long time;
    private int changes;
    private int lastNewValue;
    private int finished;

    @Test
    public void dragSetsTheValueTickByTickAndSpringsBackInsideTheLimits() {
        RulerView ruler = new RulerView(RuntimeEnvironment.getApplication());
        ruler.layout(0, 0, 400, 100);
        ruler.setScrollingListener(new RulerView.OnRulerViewScrollListener<Integer>() {
            public void onScrollingStarted(RulerView rulerView) {
            }

            public void onScrollingFinished(RulerView rulerView) {
                finished++;
            }

            public void onChanged(RulerView rulerView, Integer oldValue, Integer newValue) {
                changes++;
                lastNewValue = newValue;
            }
        });

        // Ticks are 20 px apart; moving the finger left raises the value.
        ruler.setCurrentValue(50);
        // 60 px to the left is three ticks up: 50 + 3 = 53.
        drag(ruler, 200, 140);
        assertEquals(53, ruler.getCurrentValue());
        assertEquals(53, lastNewValue);
        assertEquals(1, finished);

        // Eight ticks past 98 stop at the maximum and spring back to it.
        ruler.setCurrentValue(98);
        // 160 px is eight ticks, 98 + 8 = 106, beyond the maximum of 100.
        drag(ruler, 200, 40);
        assertEquals(100, lastNewValue);
        assertEquals(2, finished);
        // 20 px to the right is one tick down, from 100 to 99.
        drag(ruler, 200, 220);
        assertEquals(99, ruler.getCurrentValue());
    }

    private void drag(RulerView ruler, float fromX, float toX) {
        ruler.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, 50, 0));
        // The finger rests before it is lifted: no fling.
        ruler.onTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_MOVE, toX, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, toX, 50, 0));
        time += 2000;
        // One second of looper time lets the ruler settle and report onScrollingFinished before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
