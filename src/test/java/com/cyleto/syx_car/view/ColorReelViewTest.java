/*
 * Touches a 200 x 200 ColorReelView at points on a circle round its centre (100, 100) and checks
 * the colour and the angle its callback reports.
 */
package com.cyleto.syx_car.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorReelViewTest {
    private int[] rgb;
    /**
     * -1 marks that no finger-up angle has been reported yet.
     */
    private float savedDegrees = -1;

    @Test
    public void theColourUnderTheFingerIsTheHueOfItsAngle() {
        ColorReelView wheel = new ColorReelView(RuntimeEnvironment.getApplication());
        wheel.layout(0, 0, 200, 200);
        wheel.setCallBack(new ColorReelView.ColorCallBack() {
            public void getColor(int color, int r, int g, int b) {
                rgb = new int[]{r, g, b};
            }

            public void fingerUpSaveDegrees(float degrees) {
                savedDegrees = degrees;
            }
        });

        // (200, 100) lies straight right of the centre, at angle 0, which is red.
        touch(wheel, MotionEvent.ACTION_DOWN, 200, 100);
        assertArrayEquals(new int[]{255, 0, 0}, rgb);
        // 120° clockwise from three o'clock is green, 240° blue.
        touch(wheel, MotionEvent.ACTION_MOVE, 50, 186.6f);
        assertArrayEquals(new int[]{0, 255, 0}, rgb);
        touch(wheel, MotionEvent.ACTION_MOVE, 50, 13.4f);
        assertArrayEquals(new int[]{0, 0, 255}, rgb);
        // Moves report colours only; the angle is saved just on ACTION_UP.
        assertEquals(-1, savedDegrees, 0);
        touch(wheel, MotionEvent.ACTION_UP, 50, 13.4f);
        // The points use 86.6 for 100 times sin 60°, so the angle only comes close to 240, hence
        // the 0.1 tolerance.
        assertEquals(240, savedDegrees, 0.1);
    }

    private static void touch(ColorReelView wheel, int action, float x, float y) {
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
