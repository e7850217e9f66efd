/*
 * Shows a play/pause button for the device's S/PDIF input and keeps its icon in step with the
 * device. initView registers a local broadcast receiver and gets an SCCLineOutCtrl from
 * SCCControler. Depending on saved user data, it then either switches the device to S/PDIF mode or
 * requests the current mode info. DEVICE_PLAY_STATUS broadcasts for the S/PDIF mode change the
 * icon, and a tap on the button calls lineOutCtrl.playState. The receiver registered in initView
 * is unregistered in onDestroy.
 */
package com.cyleto.syx_car.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCLineOutCtrl;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.util.ManageActivity;

public class OpticalActivity extends ActivityBase implements View.OnClickListener {

    private ImageView opticalPlayBtn;
    private LocalBroadcastManager localManager;
    /**
     * Receives only the two actions listed in makeFilter. DEVICE_VOLUME is accepted and then
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_PLAY_STATUS":
                    // The extra must be a ScancochipMsg. If it is missing, msg is null and getObj
                    // throws.
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_PLAY_STATUS");
                    int[] data = (int[]) msg.getObj();
                    // Requires msg.getObj() to be an int[] with at least two elements. The icon is
                    // updated only when the first element is 5 (optical), and the second element is
                    // passed as the play status.
                    if (data[0] == DataSave.DEVICE_AUDIO_SPDIF) {
                        setPlayBtnBackground(data[1]);
                    }
                    break;
                case "DEVICE_VOLUME":
                    break;
            }
        }
    };
    private SCCLineOutCtrl lineOutCtrl;

    /**
     * These actions must match the cases in onReceive, since the receiver is delivered only
     * actions in this filter.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DEVICE_PLAY_STATUS");
        intentFilter.addAction("DEVICE_VOLUME");
        return intentFilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optical_activity);
        // Registers the receiver that onDestroy later unregisters. If onCreate fails before this
        // call, localManager stays null and onDestroy throws.
        initView();
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localManager.unregisterReceiver(mReceiver);
    }

    private void initView() {
        localManager = LocalBroadcastManager.getInstance(this);
        localManager.registerReceiver(mReceiver, makeFilter());

        // The lineOutCtrl returned here is used both for the mode switch below and for play taps
        // in onClick.
        lineOutCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCLineOutCtrl());
        opticalPlayBtn = findViewById(R.id.optical_play_btn);
        opticalPlayBtn.setOnClickListener(this);

        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        // Switch on with a saved mode other than DEVICE_AUDIO_SPDIF calls setSpdifMode. Switch on
        // with mode already DEVICE_AUDIO_SPDIF, or switch off, requests getCurModeInfo instead.
        if (AppContent.getInstance().userData.isForUserSwitch()) {
            if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_SPDIF) {
                lineOutCtrl.setSpdifMode();
            } else {
                SCCControler.getInstance().getBTController().getCurModeInfo();
            }
        } else {
            SCCControler.getInstance().getBTController().getCurModeInfo();
        }
    }

    /*根据播放状态设置播放按钮图标*/
    private void setPlayBtnBackground(int status) {
        // Status 0 shows aux_play and status 1 shows aux_pasue. Any other value leaves the icon
        // unchanged.
        if (status == 0) {
            opticalPlayBtn.setImageResource(R.mipmap.aux_play);
        } else if (status == 1) {
            opticalPlayBtn.setImageResource(R.mipmap.aux_pasue);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the play button uses this listener. The menu buttons go to MenuListener.
        if (view.getId() == R.id.optical_play_btn) {
            lineOutCtrl.playState();
        }
    }
}
