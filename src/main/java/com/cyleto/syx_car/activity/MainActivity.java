/*
 * Shows the home screen, whose buttons open the music, radio, optical, aux and light activities.
 * The radio, USB, SD card, optical and aux buttons stop any playing MusicServic and set the
 * user-switch flag; the last four open their screen only while userData reports that input online.
 * INTENT_ACTION events on the EventBus can force a similar switch from elsewhere. The native music
 * button first asks for media or storage permission and opens the player whatever the answer.
 * onStart checks the Bluetooth adapter read in onCreate, and the bus registration made in onCreate
 * is released in onDestroy.
 */
package com.cyleto.syx_car.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.service.MusicServic;
import com.cyleto.syx_car.util.Callback;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.RxPermissionsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends ActivityBase implements View.OnClickListener{
    private ImageView native_btn;
    private ImageView radio_btn;

    private ImageView usb_btn;
    private ImageView sdcard_btn;

    private ImageView opticalBtn,auxBtn,lightBtn;

    private BluetoothAdapter mBtAdapter;
    private ImageView mode_btn;
    private ImageView eq_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isOpenKeyListener = true;
        EventBus.getDefault().register(this);
        initView();

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Priority 3 lets this subscriber see the event before lower-priority subscribers in the same
     * thread mode. The event carries the target activity class; playback is stopped before that
     * class is opened.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onTemperatureMessageEvent(EventMessage eventMessage){
        switch (eventMessage.getAction()) {//事件分发处理各种回调
            case "INTENT_ACTION":
                if(AppContent.getInstance().userData.isInShake()){//当前是摇一摇响应事件，不跳转界面
                    return;
                }
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                // USB and SD card targets get the same inMusic and not-played flags that the
                // usb_btn and sdcard_btn paths set.
                if(eventMessage.getCls().equals(USBPlayActivity.class) ||
                eventMessage.getCls().equals(SDCardplayActivity.class)){
                    AppContent.getInstance().userData.setInMusic(true);
                    AppContent.getInstance().userData.setPlayed(false);
                }
                ManageActivity.clanceAll();
                ManageActivity.clearReceiver();
                this.startActivityBase(new Intent(this,eventMessage.getCls()));//通过跳转原始类Intent跳转相应Activity
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the home screen returns to the front, ManageActivity's class record is cleared
        // and only this class is added.
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart follows onCreate, so the adapter has been read by now. A null adapter, which
        // getDefaultAdapter returns on a device without Bluetooth, closes the activity.
        if(mBtAdapter == null){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        ManageActivity.clearReceiver();
    }

    private void initView() {
        native_btn = findViewById(R.id.native_btn);
        native_btn.setOnClickListener(this);

        radio_btn = findViewById(R.id.radio_btn);
        radio_btn.setOnClickListener(this);

        usb_btn = findViewById(R.id.usb_btn);
        usb_btn.setOnClickListener(this);

        sdcard_btn = findViewById(R.id.sdcard_btn);
        sdcard_btn.setOnClickListener(this);

        opticalBtn = findViewById(R.id.optical_btn);
        opticalBtn.setOnClickListener(this);

        // home_menu, eq_menu and lamp_menu come from ActivityBase and share its MenuListener. Only
        // home_menu gets the home_ch image here.
        home_menu = findViewById(R.id.home_menu);
        home_menu.setOnClickListener(MenuListener);
        home_menu.setImageResource(R.mipmap.home_ch);

        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);

        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);

        auxBtn = findViewById(R.id.aux_btn);
        auxBtn.setOnClickListener(this);

        lightBtn = findViewById(R.id.light_btn);
        lightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // intent stays null for native_btn, which starts its activity itself, and for unlisted
        // ids. The final check then starts nothing.
        Intent intent = null ;
        switch (view.getId()) {
            case R.id.native_btn:
                String manifestPermissionV33 = Manifest.permission.READ_MEDIA_AUDIO;
                String manifestPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE; //写的权限
                String [] mediaPermissions = {manifestPermissionV33};
                String [] storagePermissions = {manifestPermission,writePermission};
                // From API 33, audio reads need READ_MEDIA_AUDIO instead of the broad storage
                // permissions, so only that one is requested there. Older versions ask for read
                // and write storage.
                String [] request = storagePermissions;
                if(Build.VERSION.SDK_INT >= 33){
                    request = mediaPermissions;
                }

                // Either permission set counts as granted on any API level, so an existing storage
                // grant skips the request.
                if(RxPermissionsUtils.getInstance().isGranted(this,mediaPermissions) || RxPermissionsUtils.getInstance().isGranted(this,storagePermissions) ){//判断授不授权
                    //被授权
                    AppContent.getInstance().userData.setForUserSwitch(true);
                    startActivityBase(new Intent(MainActivity.this,
                            NativeMusicActivity.class));
                    return;
                }else {
                    // The first callback runs on grant and the other two on the two kinds of
                    // refusal, as their logs tell apart. All three set the user-switch flag and
                    // open NativeMusicActivity; the refusals show a toast first, so the screen
                    // opens even without permission.
                    RxPermissionsUtils.getInstance().requestPermissions(MainActivity.this,new Callback() {//调用RxPermissionUtils提供的方法授权
                        @Override
                        public void invoke() {
                            AppContent.getInstance().userData.setForUserSwitch(true);
                            startActivityBase(new Intent(MainActivity.this,
                                    NativeMusicActivity.class));
                        }
                    },new Callback() {
                        @Override
                        public void invoke() {
                            //被拒绝的回调
                            AppContent.getInstance().mGlobalToast.show(R.string.no_permisson);
                            AppContent.getInstance().userData.setForUserSwitch(true);
                            startActivityBase(new Intent(MainActivity.this,
                                    NativeMusicActivity.class));
                            Log.e("TAG", "invoke: 权限被拒绝并不再提示，需要提示用户");
                        }
                    }, new Callback() {
                        @Override
                        public void invoke() {
                            AppContent.getInstance().mGlobalToast.show(R.string.no_permisson);
                            AppContent.getInstance().userData.setForUserSwitch(true);
                            startActivityBase(new Intent(MainActivity.this,
                                    NativeMusicActivity.class));
                            Log.e("TAG", "invoke: 首次拒绝，弹窗提示用户，可点击再次请求权限" );
                        }
                    },request);

                }
                break;
            // Radio needs no online check; it only stops music and flags a user switch.
            case R.id.radio_btn:
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                intent = new Intent(this,RadioActivity.class);
                AppContent.getInstance().userData.setForUserSwitch(true);
                break;
            case R.id.usb_btn:
                // USB and SD card need their input reported online. Otherwise a toast is shown and
                // return skips the final start. The inMusic and played flags match the
                // INTENT_ACTION path.
                if(!AppContent.getInstance().userData.isUSBOnline()){
                    AppContent.getInstance().mGlobalToast.show(R.string.usb_not_inserted,100);
                    return;
                }
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                AppContent.getInstance().userData.setInMusic(true);
                AppContent.getInstance().userData.setPlayed(false);
                intent = new Intent(this,USBPlayActivity.class);
                AppContent.getInstance().userData.setForUserSwitch(true);
                break;

            case R.id.sdcard_btn:
                if(!AppContent.getInstance().userData.isTFOnline()){
                    AppContent.getInstance().mGlobalToast.show(R.string.sd_not_inserted,100);
                    return;
                }
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                AppContent.getInstance().userData.setInMusic(true);
                AppContent.getInstance().userData.setPlayed(false);
                intent = new Intent(this,SDCardplayActivity.class);
                AppContent.getInstance().userData.setForUserSwitch(true);
                break;
            // Optical and aux make the same online check but set no music flags.
            case R.id.optical_btn:
                if(!AppContent.getInstance().userData.isOpticalOnline){
                    AppContent.getInstance().mGlobalToast.show(R.string.optical_not_inserted,100);
                    return;
                }
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                intent = new Intent(this,OpticalActivity.class);
                AppContent.getInstance().userData.setForUserSwitch(true);
                break;
            case R.id.aux_btn:
                if(!AppContent.getInstance().userData.isAuxOnline){
                    AppContent.getInstance().mGlobalToast.show(R.string.aux_not_inserted,100);
                    return;
                }
                if(MusicServic.getMusicService() != null){
                    MusicServic.getMusicService().stopPlay();
                }
                intent = new Intent(this,AuxActivity.class);
                AppContent.getInstance().userData.setForUserSwitch(true);
                break;
            // The light entry opens ColorTempActivity without stopping playback or setting the
            // user-switch flag.
            case R.id.light_btn:
                intent = new Intent(this, ColorTempActivity.class);
                break;
            default:
                break;
        }
        if (intent != null){
            startActivityBase(intent);
        }


    }
}
