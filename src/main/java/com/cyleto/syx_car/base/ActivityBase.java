package com.cyleto.syx_car.base;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.activity.LbEqActivity;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.ScanBTActivity;

/**
 * Base of the app's screens: the bottom menu (home, EQ, lamp) and the back key. A screen with
 * isOpenOneBackBtn goes back to MainActivity; the one with isOpenKeyListener (MainActivity) goes
 * to the background on back, so that it stays at the bottom of the task.
 */
public class ActivityBase extends AppCompatActivity {
    protected boolean isOpenKeyListener = false;
    protected boolean isOpenOneBackBtn = false;
    protected ImageView home_menu, eq_menu, lamp_menu;

    /** Goes by the view's id: some screens keep menu fields of their own under the same names. */
    protected View.OnClickListener MenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_menu:
                    startActivityBase(new Intent(ActivityBase.this, MainActivity.class));
                    break;
                case R.id.eq_menu:
                    startActivityBase(new Intent(ActivityBase.this, LbEqActivity.class));
                    break;
                case R.id.lamp_menu:
                    startActivityBase(new Intent(ActivityBase.this, ScanBTActivity.class));
                    break;
            }
        }
    };

    /** Brings the screen to the front when it is already in the task (closing those above it), else starts it. */
    public void startActivityBase(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isOpenOneBackBtn) {
            startActivityBase(new Intent(this, MainActivity.class));
            finish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && isOpenKeyListener) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
