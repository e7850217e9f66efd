package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuViewCheckBoxTest {

    @Test
    public void onlyAPressInsideTheImageFlipsTheState() {
        MenuViewCheckBox box = new MenuViewCheckBox(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888); // transparent
        for (int x = 10; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                image.setPixel(x, y, Color.RED); // the right half is the picture
            }
        }
        box.setNormalBitmap(image);
        box.setPressBitmap(image);
        box.layout(0, 0, 20, 20);
        final int[] clicks = {0};
        box.setOnCostomTouch(new MenuViewItem.OnCustomTouch() {
            public void longPress(String msg) {
            }

            public void click(String msg) {
                clicks[0]++;
            }

            public void perVibrator() {
            }
        }, 100, "tag", false);

        assertFalse(box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0)));
        assertFalse(box.isCheck());
        assertTrue(box.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 10, 0)));
        assertTrue(box.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 15, 10, 0)));
        assertTrue(box.isCheck());
        assertEquals(1, clicks[0]);
    }
}
