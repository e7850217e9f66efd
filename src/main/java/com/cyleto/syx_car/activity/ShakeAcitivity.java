/*
 * Turns phone shakes into commands. While the activity is resumed, the accelerometer listener
 * watches for any axis reaching ±15; at most once every 600 ms it vibrates and sends setShake with
 * a value chosen by mode. The three radio buttons set mode to 0, 1 or 2. onStart loads mode from
 * userData and onStop saves it back, and those two methods also set and clear the in-shake flag.
 * onResume checks the button that matches the current mode.
 */
package com.cyleto.syx_car.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.util.ManageActivity;

public class ShakeAcitivity extends ActivityBase implements View.OnClickListener,SensorEventListener {
    /**
     * Vibration pattern of a 200 ms wait and then 200 ms of vibration, played once because the
     * repeat index passed is -1.
     */
    private long[] pattern = { 200, 200 };
    private Vibrator vibrator;
    /**
     * Time of the last accepted shake, used for the 600 ms gap between shakes.
     */
    private long lastClickTime;
    private SensorManager sensorManager;
    private RadioButton shakeSongBt,shakeLightBt,shakeModeBt;
    /**
     * Selected mode; 0, 1 and 2 map to the song, light and mode buttons.
     */
    private int mode=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_layout);
        isOpenOneBackBtn = true;
        initView();
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());

        shakeSongBt = findViewById(R.id.shake_song_bt);
        shakeLightBt = findViewById(R.id.shake_light_bt);
        shakeModeBt = findViewById(R.id.shake_mode_bt);

        shakeSongBt.setOnClickListener(this);
        shakeLightBt.setOnClickListener(this);
        shakeModeBt.setOnClickListener(this);
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        mode=AppContent.getInstance().userData.getShakeMode();
        // The services are fetched in onStart, which the lifecycle runs before onResume and before
        // onStop, the methods that use them.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        AppContent.getInstance().userData.setInShake(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener stays registered until onStop unregisters it.
        sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);
        // Any mode other than 1 or 2 checks the song button.
        switch (mode)
        {
            case 1: shakeLightBt.setChecked(true);break;
            case 2: shakeModeBt.setChecked(true);break;
            default: shakeSongBt.setChecked(true);break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        AppContent.getInstance().userData.setInShake(false);
        AppContent.getInstance().userData.setShakeMode(mode);
        sensorManager.unregisterListener(this);
        vibrator.cancel();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        int sensorType = event.sensor.getType();

        float[] values=event.values;

         float x = values[0];
         float y = values[1];
          float z = values[2];
          if (sensorType == Sensor.TYPE_ACCELEROMETER)
        {
            // Any single axis must reach 15 in magnitude. Gravity alone, about 9.8, stays below
            // that; a reading of x = -16.2 passes.
            if ((x >=15 || x <=-15)|| (y >=15 || y <=-15) || (z >=15 || z <=-15))
            {
                long cutTime = System.currentTimeMillis();
                // Shakes closer than 600 ms apart are dropped. For example, shakes at 1000 and
                // 1400 ms: the second is ignored because the gap is 400 ms, and a shake at 1700 ms
                // is accepted.
                if(cutTime - lastClickTime > 600) {
                    lastClickTime =cutTime;
                    vibrator.vibrate(pattern, -1);
                   // Mode 0 sends 1, mode 1 sends 2 and mode 2 sends 3. Any other mode sends
                   // nothing, but the vibration has already run.
                   switch (mode)
                   {
                       case 0: AppContent.getInstance().sendComm.setShake(1);break;
                       case 1: AppContent.getInstance().sendComm.setShake(2);break;
                       case 2: AppContent.getInstance().sendComm.setShake(3);break;
                   }
                }

            }

        }

    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            // A tap only changes the field; onStop saves it to userData.
            case R.id.shake_song_bt: mode=0;break;
            case R.id.shake_light_bt: mode=1;break;
            case R.id.shake_mode_bt: mode=2;break;
        }
    }

    private void initView() {
        shakeSongBt = findViewById(R.id.shake_song_bt);
        shakeLightBt = findViewById(R.id.shake_light_bt);
        shakeModeBt = findViewById(R.id.shake_mode_bt);
    }
}
