/*
 * Opens the volume popup through ShowPopupWindow, with the activity as the first argument and the
 * application context as the third, then checks the token of the popup's window.
 */
package com.cyleto.syx_car.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyleto.syx_car.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowPopupWindowTest {

    @Test
    public void theVolumePopupOpensInTheScreensWindowWhateverContextItIsMadeWith() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) LayoutInflater.from(screen).inflate(R.layout.volumset_layout, null);
        PopupWindow popup = ShowPopupWindow.showVolumePopupWindowFM(screen, content, screen.getApplicationContext(), 50, Gravity.BOTTOM);
        // A window without the screen's token fails to open on a phone.
        assertEquals(screen.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
    }
}
