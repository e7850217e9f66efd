/*
 * Scans for Bluetooth LE devices, lists the matching ones and connects to the one the user taps
 * through the shared SCCControler Bluetooth controller. The search button checks permissions (and
 * location services before Android 12), clears the device list held in AppContent's userData,
 * starts an LE scan and posts a 10-second stop message to scanHandler. Each scan result is
 * filtered on the UI thread by calibratorItem before it joins that list, which the adapter shows
 * directly. Tapping a row stops the scan, asks for confirmation if a link already exists, calls
 * connect and shows a progress dialog. The outcome arrives as EventBus events in connectMessage,
 * which is registered only between onStart and onStop; a handshake timeout posts a delayed failure
 * that disconnects unless a success event cancels it first.
 */
package com.cyleto.syx_car.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.library.SCCControler;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.adapter.CommonAdapter;
import com.cyleto.syx_car.adapter.ViewHolder;
import com.cyleto.syx_car.base.ActivityBase;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.ManageActivity;
import com.cyleto.syx_car.util.RecycleViewLineDivider;
import com.cyleto.syx_car.util.RxPermissionsUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanBTActivity extends ActivityBase implements View.OnClickListener {

    private TextView connectdevice;

    private RecyclerView scan_list;

    private ImageView scanningbtn;
    private Button searchbt_btn;
    private Animation operatingAnim=null;

    private BluetoothAdapter mBtAdapter;

    private CommonAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private ProgressDialog proDialog;
    private ImageView home_menu;
    private ImageView eq_menu;
    private ImageView lamp_menu;
    private ImageView bt_menu;
    /**
     * Text that the raw scan record bytes must contain, checked in calibratorItem.
     */
    private static final String TAG_IBEACON = "easylctrl";
    /**
     * Message 1 ends a scan when the 10-second delay posted by the search button runs out. Message
     * 2 is the connection failure posted 10 seconds after a HANDSHAKE_TIMEOUT event. A successful
     * connection or the dialog's cancel button removes message 2 before it fires.
     */
    private Handler scanHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    scanningbtn.clearAnimation();
                    searchbt_btn.setVisibility(View.VISIBLE);
                    scanningbtn.setVisibility(View.GONE);
                    // The LE scan keeps running until it is stopped explicitly, so the timeout
                    // must stop it here.
                    mBtAdapter.stopLeScan(mLeScanCallback);
                    AppContent.getInstance().mGlobalToast.show(R.string.scan_finish,
                            100, Gravity.CENTER);
                    break;
                case 2:
                    proDialog.dismiss();
                    SCCControler.getInstance().getBTController().disconnect();
                    AppContent.getInstance().mGlobalToast.show(R.string.connfail_tips,
                            100, Gravity.CENTER);
                    break;
            }
        }
    };
    /**
     * Registered with the app's local broadcast manager for the actions from
     * makeGattUpdateIntentFilter. It only reads the action and throws if the action is null.
     */
    private BroadcastReceiver scanDeviceReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Objects.requireNonNull(action);
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        isOpenOneBackBtn = true;
        // After these calls, ManageActivity's class list holds only this activity's class.
        ManageActivity.addReceiver(this);
        ManageActivity.clearCls();
        ManageActivity.addCls(getClass());
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContent.getInstance());
        manager.registerReceiver(scanDeviceReceiver,makeGattUpdateIntentFilter());
        initView();
        initAdapter();
        // Both connect paths share this dialog. setCancelable(false) stops back presses from
        // dismissing it, so the negative button is how the user abandons an attempt. That button
        // also removes pending message 2, so a stale timeout cannot disconnect again later.
        proDialog = new ProgressDialog(this);
        proDialog.setCancelable(false);
        proDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.scan_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                scanHandler.removeMessages(2);
                SCCControler.getInstance().getBTController().disconnect();
                dialog.dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scan keeps the callback from posting results into a destroyed activity.
        mBtAdapter.stopLeScan(mLeScanCallback);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(AppContent.getInstance());
        manager.unregisterReceiver(scanDeviceReceiver);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // connectMessage receives events only while the activity is started, so events posted
        // while it is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectMessage(EventMessage event)
    {
        switch (event.getAction()) {
            // Removing message 2 first keeps an earlier handshake timeout from disconnecting the
            // new link. The event object must be a BluetoothDevice for this cast to work.
            case "com.cyleto.rc.BLUETOOTHCONNECTION": {
                scanHandler.removeMessages(2);
                proDialog.dismiss();

                BluetoothDevice deviceItem = (BluetoothDevice) event.getObj();
                String deviceName = deviceItem.getName();
                // The name and address are stored only for a named device. An unnamed device still
                // counts as connected, but the label keeps its previous text.
                if (deviceName != null && !deviceName.equals("")) {
                    AppContent.getInstance().userData.setDeviceName(deviceName);
                    connectdevice.setText(deviceName);
                    AppContent.getInstance().userData.setDeviceAddress(deviceItem.getAddress());
                    AppContent.getInstance().saveData("BLEAddress",deviceItem.getAddress());
                }
                mBtAdapter.stopLeScan(mLeScanCallback);
                AppContent.getInstance().mGlobalToast.show(R.string.scan_connected,
                        100, Gravity.CENTER);
                // This flag marks a live link. Row taps and the device label check it before
                // asking whether to disconnect.
                AppContent.getInstance().userData.setConnectSendBroadcast(true);

                // The list is cleared after connecting, so the adapter is told that the whole data
                // set changed rather than one item.
                AppContent.getInstance().userData.getmDeviceDataList().clear();
                mAdapter.notifyDataSetChanged();
                // Sends the DEV_MUTE command with its two-byte payload as soon as the connection
                // is reported.
                AppContent.getInstance().sendComm.customMethod("DEV_MUTE",new byte[]{(byte) 0x04, (byte) 0x04});

                break;
            }
            case "com.cyleto.rc.BLUETOOTHDISCONNECTION": {
                // A failure toast appears only if a connection attempt is in progress. Losing an
                // established link just clears the label.
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                    AppContent.getInstance().mGlobalToast.show(R.string.connfail_tips,
                            100, Gravity.CENTER);
                }

                connectdevice.setText("");
                break;

            }

            case "HANDSHAKE_TIMEOUT": {

                // The attempt does not fail at once: a success event within 10000 ms removes
                // message 2 before it fires.
                scanHandler.sendEmptyMessageDelayed(2,10000);
                break;

            }
            default:
                break;
        }
    }


    /**
     * Binds the views and stores the menu icons in the ActivityBase fields of the same name as
     * well as in this class's own fields.
     */
    private void initView(){
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        connectdevice=findViewById(R.id.connectdevice);
        connectdevice.setOnClickListener(this);
        scan_list=findViewById(R.id.scan_list);
        scanningbtn=findViewById(R.id.scanningbtn);
        searchbt_btn=findViewById(R.id.searchbt_btn);
        home_menu = findViewById(R.id.home_menu);
        super.home_menu = home_menu;
        home_menu.setOnClickListener(MenuListener);
        eq_menu = findViewById(R.id.eq_menu);
        eq_menu.setOnClickListener(MenuListener);
        super.eq_menu = eq_menu;
        lamp_menu = findViewById(R.id.lamp_menu);
        lamp_menu.setOnClickListener(MenuListener);
        lamp_menu.setImageResource(R.mipmap.lampmenu_ch);
        super.lamp_menu = lamp_menu;
        searchbt_btn.setOnClickListener(this);
        scanningbtn.setOnClickListener(this);
        // The animation is loaded once and reused on every scan; the linear interpolator keeps its
        // rate constant.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.searchinganim);
        operatingAnim.setInterpolator(new LinearInterpolator());

        // Shows the last saved device name. getDeviceName must not return null here, because
        // equals is called on its result.
        if(!AppContent.getInstance().userData.getDeviceName().equals("")) {
            connectdevice.setText(AppContent.getInstance().userData.getDeviceName());
        }
    }

    /**
     * The adapter wraps the shared userData list itself. Every add to or clear of that list must
     * therefore be followed by a notify call, as filterAddDevice, calibratorItem and
     * connectMessage do.
     */
    private void initAdapter(){
        mLayoutManager=new LinearLayoutManager(this);
        scan_list.setLayoutManager(mLayoutManager);
        scan_list.setHasFixedSize(true);
        scan_list.addItemDecoration(new RecycleViewLineDivider(this, LinearLayoutManager.VERTICAL));
        // Each row shows the device name. Its click handler captures the device and the row
        // position at the time the row was bound.
        mAdapter= new CommonAdapter<BluetoothDevice>(this, R.layout.search_item_list, AppContent.getInstance().userData.getmDeviceDataList()) {
            @Override
            public void convert(ViewHolder holder, final BluetoothDevice device, final int position) {
                holder.setText(R.id.tv_device, device.getName());
                holder.setOnClickListener(R.id.tv_device, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The scan is stopped by hand here, so the pending timeout (message 1) is
                        // removed to avoid a second stop and the "scan finished" toast.
                        scanHandler.removeMessages(1);
                        scanningbtn.clearAnimation();
                        searchbt_btn.setVisibility(View.VISIBLE);
                        scanningbtn.setVisibility(View.GONE);
                        mBtAdapter.stopLeScan(mLeScanCallback);
                        // With a live link, the user must confirm first. Confirming disconnects
                        // and then connects to the tapped device; cancelling keeps the current
                        // link, and the scan stays stopped.
                        if(AppContent.getInstance().userData.isConnectSendBroadcast())
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ScanBTActivity.this);
                            builder.setMessage(R.string.disconnect_tips);

                            builder.setPositiveButton(R.string.permission_confirmbtn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    disConnectBtnDown();

                                    SCCControler.getInstance().getBTController().connect(device);
                                    // Stores the row position from bind time as the device index.
                                    AppContent.getInstance().userData.setDeviceIndex(position);
                                    proDialog.setMessage(getString(R.string.scan_connecting));
                                    proDialog.show();
                                }
                            });
                            builder.setNegativeButton(R.string.permission_cancelbtn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();

                        }
                        else {
                            SCCControler.getInstance().getBTController().connect(device);
                            AppContent.getInstance().userData.setDeviceIndex(position);
                            proDialog.setMessage(getString(R.string.scan_connecting));
                            proDialog.show();
                        }

                    }});
            }
        };

        scan_list.setAdapter(mAdapter);
    }
    /**
     * Adds a named device that is not yet listed and reports the insertion at the last index. For
     * example, with 3 entries the new device lands at index 3. Unlike calibratorItem, it does not
     * look at the scan record.
     */
    void filterAddDevice(BluetoothDevice deviceItem) {
        if(deviceItem.getName() != null && !deviceItem.getName().equals("") )
        {
            if (!AppContent.getInstance().userData.getmDeviceDataList().contains(deviceItem))
            {
                AppContent.getInstance().userData.getmDeviceDataList().add(deviceItem);
                mAdapter.notifyItemInserted(AppContent.getInstance().userData.getmDeviceDataList().size() - 1);
            }

        }

    }
    @Override
    public void onClick(View v) {
        String[] permissions = null;
        switch (v.getId()) {
            // 点击搜索按钮开始搜索
            case R.id.searchbt_btn:
                // From Android 12 (S), the Bluetooth runtime permissions are requested. On older
                // versions, location permissions are requested, and location services must be on;
                // if they are off, a toast appears, the location settings open, and no scan
                // starts.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE};
                }else {
                    permissions = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                    if(!RxPermissionsUtils.checkGPSIsOpen(this))
                    {
                        AppContent.getInstance().mGlobalToast.show(R.string.need_location,
                                Toast.LENGTH_SHORT);
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        return;
                    }
                }
                // Scanning starts only from the first callback; the other two callbacks are empty.
                RxPermissionsUtils.getInstance().requestPermissions(ScanBTActivity.this, new com.cyleto.syx_car.util.Callback() {
                    public void invoke() {
                        searchbt_btn.setVisibility(View.GONE);
                        scanningbtn.setVisibility(View.VISIBLE);
                        scanningbtn.startAnimation(operatingAnim);
                        // Any scan still running is stopped before the list is cleared and a new
                        // scan starts with the same callback.
                        mBtAdapter.stopLeScan(mLeScanCallback);

                        AppContent.getInstance().userData.getmDeviceDataList().clear();
                        mAdapter.notifyDataSetChanged();

                        mBtAdapter.startLeScan(mLeScanCallback);
                        // The old timeout is removed so a restarted scan gets the full 10 seconds.
                        // Without this, restarting 7 seconds into a scan would leave the old
                        // message to stop the new scan after 3 seconds.
                        scanHandler.removeMessages(1);
                        scanHandler.sendEmptyMessageDelayed(1, 10000);
                    }
                }, new com.cyleto.syx_car.util.Callback() {
                    public void invoke() {

                    }
                }, new com.cyleto.syx_car.util.Callback() {
                    public void invoke() {

                    }
                }, permissions);
                break;
            // Tapping the device label does something only while connected: after confirmation it
            // disconnects and clears the label.
            case R.id.connectdevice:
                if(AppContent.getInstance().userData.isConnectSendBroadcast())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ScanBTActivity.this);
                    builder.setMessage(R.string.disconnect_tips);

                    builder.setPositiveButton(R.string.permission_confirmbtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disConnectBtnDown();

                        }
                    });
                    builder.setNegativeButton(R.string.permission_cancelbtn, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }

                break;
            // A manual stop also removes the timeout, so the handler does not stop the scan again
            // or show the "scan finished" toast later.
            case R.id.scanningbtn://停止
                scanningbtn.clearAnimation();
                searchbt_btn.setVisibility(View.VISIBLE);
                scanningbtn.setVisibility(View.GONE);
                mBtAdapter.stopLeScan(mLeScanCallback);
                scanHandler.removeMessages(1);
                break;
            default:
                break;
        }
    }

    private void disConnectBtnDown() {

        disConnect();
        connectdevice.setText("");
    }

    private void disConnect() {
        SCCControler.getInstance().getBTController().disconnect();
    }

    /**
     * Scan results may arrive off the main thread. Each one is moved to the UI thread because the
     * list and adapter are changed there.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                public void run() {
                    calibratorItem(device,scanRecord);
                }
            });
        }
    };

    /**
     * Accepts a device only if it is not already listed, has a non-empty name, and its
     * advertisement bytes, read as a String, contain TAG_IBEACON. Repeated advertisements from a
     * listed device fail the first check and are skipped.
     */
    private void calibratorItem(BluetoothDevice iBeaconItem, byte[] scanRecord) {
        if ((!AppContent.getInstance().userData.getmDeviceDataList().contains(iBeaconItem))
                && (!TextUtils.isEmpty(iBeaconItem.getName()) && iBeaconItem.getName().length() > 0  )&&
                new String(scanRecord).contains(TAG_IBEACON)) {
            AppContent.getInstance().userData.getmDeviceDataList().add(iBeaconItem);
            mAdapter.notifyItemInserted(AppContent.getInstance().userData.getmDeviceDataList().size() - 1);

        }
    }


    /**
     * Builds the filter with three action strings for scanDeviceReceiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyleto.rc.SPPTHEMATCHERDEVICE");
        intentFilter.addAction("com.cyleto.rc.SCANPERIPHERYDEVICE");
        intentFilter.addAction("com.cyleto.rc.BLUETOOTHDISCONNECTION");
        return intentFilter;
    }
}
