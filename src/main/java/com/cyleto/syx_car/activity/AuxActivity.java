/*
 * Screen for the AUX audio source. In initView it registers a local broadcast receiver and
 * installs a line-out controller with SCCControler. Depending on userData it then either switches
 * the device into AUX mode or only asks the Bluetooth controller for the current mode. Play-status
 * broadcasts for the AUX mode swap the play/pause image. A tap on that image asks the line-out
 * controller to toggle playback. The receiver registered in initView is removed in onDestroy, so
 * initView must have run first.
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

public class AuxActivity extends ActivityBase implements View.OnClickListener {
    private ImageView auxPlayBtn;
    private LocalBroadcastManager localManager;
    //控制器
    private SCCLineOutCtrl lineOutCtrl;

    //创建接受广播监听对象
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DEVICE_PLAY_STATUS":
                    ScancochipMsg msg = (ScancochipMsg) intent.getSerializableExtra("DEVICE_PLAY_STATUS");
                    // The payload is an int array: index 0 is the audio mode and index 1 the play
                    // status. For example, {DEVICE_AUDIO_AUX, 1} shows the pause image, while a
                    // status for any other mode is ignored.
                    int[] data = (int[]) msg.getObj();
                    // 仅处理AUX模式(4)的播放状态
                    if (data[0] == DataSave.DEVICE_AUDIO_AUX) {
                        setPlayBtnBackground(data[1]);
                    }
                    break;
            }
        }
    };

    /**
     * 广播注册对象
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
        setContentView(R.layout.aux_activity);
        initView();
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);

        // Clearing the class list before adding this class means the list holds this activity's
        // class alone after onCreate.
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
        LocalBroadcastManager.getInstance(AppContent.getInstance()).registerReceiver(mReceiver, makeFilter());
        lineOutCtrl = SCCControler.getInstance().setDeviceCtrl(new SCCLineOutCtrl());
        auxPlayBtn = findViewById(R.id.aux_play_btn);
        auxPlayBtn.setOnClickListener(this);

        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);

        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);

        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        // When the user-switch flag is set and the saved mode is not AUX, the device is commanded
        // into AUX mode. In every other case it is only queried for its current mode.
        if (AppContent.getInstance().userData.isForUserSwitch()) {
            if (AppContent.getInstance().userData.currentMode != DataSave.DEVICE_AUDIO_AUX) {
                lineOutCtrl.setAuxMode();
            } else {
                SCCControler.getInstance().getBTController().getCurModeInfo();
            }
        } else {
            SCCControler.getInstance().getBTController().getCurModeInfo();
        }
    }

    /**
     * Status 0 shows the play image and 1 the pause image. Any other value leaves the image as it
     * was.
     */
    private void setPlayBtnBackground(int status) {
        if (status == 0) {
            auxPlayBtn.setImageResource(R.mipmap.aux_play);
        } else if (status == 1) {
            auxPlayBtn.setImageResource(R.mipmap.aux_pasue);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aux_play_btn) {
            // The image is not changed here; it only changes when the resulting status broadcast
            // reaches mReceiver.
            lineOutCtrl.playState();
        }
    }
}
