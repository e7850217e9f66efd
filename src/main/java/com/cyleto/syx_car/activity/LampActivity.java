/*
 * Hosts the lamp screen. It inflates lb_lamp through data binding, wires the three bottom-menu
 * buttons to the shared MenuListener and marks the lamp button as the current page. It registers
 * with EventBus in onCreate and unregisters in onDestroy, so EventMessage posts reach
 * handEventBusMessage on the main thread only in between.
 */
package com.cyleto.syx_car.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.databinding.LbLampBinding;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.ManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LampActivity extends ActivityBase implements View.OnClickListener {

    private LbLampBinding binding;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handEventBusMessage(EventMessage messageEvent) {
        switch (messageEvent.getAction()) {
            case "com.cyleto.rc.BLUETOOTHCONNECTION": // 蓝牙连接成功
                break;
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION": // 蓝牙断开连接
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(LampActivity.this, R.layout.lb_lamp);
        initView();
        EventBus.getDefault().register(this);//注册EventBus组件
        isOpenOneBackBtn = true;
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
    }

    private void initView() {
        binding.bottomMenu.eqMenu.setOnClickListener(MenuListener);
        binding.bottomMenu.homeMenu.setOnClickListener(MenuListener);
        binding.bottomMenu.lampMenu.setOnClickListener(MenuListener);
        // The checked icon marks this page in the shared bottom menu.
        binding.bottomMenu.lampMenu.setImageResource(R.mipmap.lampmenu_ch);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConnectState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so this activity gets no posts after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void refreshConnectState() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

}
