package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** MenuViewCheckBox, and MenuViewItem, its sibling with the same touch handling. */
@RunWith(RobolectricTestRunner.class)
public class MenuViewCheckBoxTest {
    private final AtomicInteger longPresses = new AtomicInteger(); // counted on the timer's thread
    private int clicks;
    private final MenuViewItem.OnCustomTouch counter = new MenuViewItem.OnCustomTouch() {
        public void longPress(String msg) {
            longPresses.incrementAndGet();
        }

        public void click(String msg) {
            clicks++;
        }

        public void perVibrator() {
        }
    };

    /** A 20 x 20 image whose right half is the picture, its left half transparent. */
    private static Bitmap halfImage() {
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888); // transparent
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        return image;
    }

    private static void touch(View view, int action, float x) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /**
     * Lets ms pass in real time (the views time a press by the wall clock) and on the main looper's
     * clock, then 100 ms more in real time for the long-press timer's thread.
     */
    private static void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(100);
    }

    /** Holds the picture (x 15) until the long press (every 20 ms) runs; ends the gesture thus; no long press after. */
    private void assertLongPressStopsAt(View view, int action, float x) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, 15);
        pass(1700);
        assertTrue(longPresses.get() > 0);
        touch(view, action, x);
        pass(0);
        int seen = longPresses.get();
        pass(300);
        assertEquals(seen, longPresses.get());
    }

    /** A release after 1500 ms (no click) but before the long press starts at 1600 leaves none to start. */
    private void assertNoLongPressAfterALateRelease(View view) throws InterruptedException {
        touch(view, MotionEvent.ACTION_DOWN, 15);
        pass(1550);
        touch(view, MotionEvent.ACTION_UP, 15);
        pass(300);
        assertEquals(0, longPresses.get());
    }

    @Test
    public void onlyAPressInsideTheImageFlipsTheState() {
        MenuViewCheckBox box = new MenuViewCheckBox(RuntimeEnvironment.getApplication());
        Bitmap image = halfImage();
        box.setNormalBitmap(image);
        box.setPressBitmap(image);
        box.layout(0, 0, 20, 20);
        box.setOnCostomTouch(counter, 100, "tag", false);

        assertFalse(box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0)));
        assertFalse(box.isCheck());
        assertTrue(box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 10, 0)));
        assertTrue(box.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 15, 10, 0)));
        assertTrue(box.isCheck());
        assertEquals(1, clicks);
    }

    @Test
    public void theCheckBoxsLongPressEndsWithEveryEndOfTheGestureAndACancelLeavesTheState() throws InterruptedException {
        MenuViewCheckBox box = new MenuViewCheckBox(RuntimeEnvironment.getApplication());
        box.setNormalBitmap(halfImage());
        box.setPressBitmap(halfImage());
        box.layout(0, 0, 20, 20);
        box.setOnCostomTouch(counter, 20, "tag", true);

        assertNoLongPressAfterALateRelease(box);
        assertLongPressStopsAt(box, MotionEvent.ACTION_UP, 5); // lifted over the transparent half
        boolean checked = box.isCheck();
        assertLongPressStopsAt(box, MotionEvent.ACTION_CANCEL, 15); // e.g. the parent scrolls
        assertEquals(checked, box.isCheck());
        assertEquals(0, clicks);
    }

    @Test
    public void theItemsLongPressEndsWithEveryEndOfTheGestureAndATapWithoutListenerIsNoCrash() throws InterruptedException {
        MenuViewItem item = new MenuViewItem(RuntimeEnvironment.getApplication());
        Bitmap normal = halfImage();
        item.setNormalBitmap(normal);
        item.setPressBitmap(halfImage());
        item.layout(0, 0, 20, 20);
        touch(item, MotionEvent.ACTION_DOWN, 15);
        touch(item, MotionEvent.ACTION_UP, 15);

        item.setOnCostomTouch(counter, 20, "tag", true);
        assertNoLongPressAfterALateRelease(item);
        assertLongPressStopsAt(item, MotionEvent.ACTION_UP, 5); // lifted over the transparent half
        assertLongPressStopsAt(item, MotionEvent.ACTION_CANCEL, 15); // e.g. the parent scrolls
        assertSame(normal, ((BitmapDrawable) item.getDrawable()).getBitmap());
        assertEquals(0, clicks);
    }
}
