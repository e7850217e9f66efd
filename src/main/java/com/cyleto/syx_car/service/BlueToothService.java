/*
 * Bridges a Bluetooth library (CwBluetoothPower) and the app's screens, as a bound Android service
 * that is also the library's callback object. initPower must run first, because most helpers
 * dereference cwpower directly. Once the link is up, initCustom registers named write commands and
 * notify filters. onCustomNotice then decodes the incoming packets by their first two bytes,
 * updates the shared AppContent.userData and posts EventBus messages. The local broadcasts that
 * dataReceiver handles only arrive after initServiceReceive has registered it; they drive source
 * changes, navigation, playback and track list loading.
 */
package com.cyleto.syx_car.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syretix.power.callback.BlueToothCallback;
import com.syretix.power.cwpower.SyretixPowerControl;
import com.syretix.power.cwpower.CwBluetoothPower;
import com.syretix.power.cwpower.DevicePowerControl;
import com.syretix.power.model.BWCom;
import com.syretix.power.model.BWNotify;
import com.syretix.power.model.BWmoduleLocation;
import com.syretix.power.model.BwConten;
import com.cyleto.syx_car.R;
import com.cyleto.syx_car.activity.NativeMusicActivity;
import com.cyleto.syx_car.activity.RadioActivity;
import com.cyleto.syx_car.activity.SDCardplayActivity;
import com.cyleto.syx_car.activity.USBPlayActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.ConstantDefine;
import com.cyleto.syx_car.entity.PlayMusicInfo;
import com.cyleto.syx_car.eventbusentity.EventMessage;
import com.cyleto.syx_car.util.ManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * cwpower.init receives this object as its callback, so the library calls the on... methods below
 * on this service.
 */
public class BlueToothService extends Service implements BlueToothCallback {

    /**
     * Each command constant is used three ways: as the command name, as the header passed to
     * initCustomMethod, and as the name sendCustomMethod hands on to customMethod.
     */
    public static final String GET_MUSIC_LIST = "GET_MUSIC_LIST";    // 获取音乐列表

	public static final String FM_CHANLE = "FM_CHANLE";    // 写入频点

	public static final String SET_NATIVE_PLAY = "SET_NATIVE_PLAY";    // 设置本地音乐循环循环模式

	public static final String DEV_MUTE = "DEV_MUTE";// 静音

	public static final String DEV_VOLUME = "DEV_VOLUME";// 音量

    /*     设备通知  */
    public static final String CHECK_CODE      = "CHECK_CODE";            // 校验码
    /**
     * The notify constants become keys only after onCustomNotice maps a packet's first two bytes
     * to them; each byte pair is the one given for that name in initCustom.
     */
    public static final String DEV_BTN_REP     = "DEV_BTN_REP";            // 主机界面模式点击播放模式
    public static final String DEV_BTN_EQ      = "DEV_BTN_EQ";             // 主机界面模式
    public static final String DEV_BTN_STOP    = "DEV_BTN_STOP";           // 主机界面模式停止

    /**
     * These are the values of the MUSICFRAGMENT_MUSIC_LOCAL_CONTROL extra. They must stay
     * compile-time constants because dataReceiver uses them as switch case labels.
     */
    private final int btnPREVState = 1;
    private final int btnPlayState = 2;
    private final int btnNextState = 3;
    
	/**
	 * Null until initPower runs. Only close and initPower check for null; every other helper
	 * dereferences it directly, so initPower must come first.
	 */
	private CwBluetoothPower cwpower;
	/**
	 * Assigned in onServicesDiscovered; getBuilwinPowerControl reads cwpower rather than this
	 * field.
	 */
	private SyretixPowerControl builwinPowerControl;
	/**
	 * Every onBind returns this same binder, so each bound client reaches this one service
	 * instance.
	 */
	private CommIBinder mBinder = new CommIBinder();
    /**
     * Set only by initServiceReceive. onBluetoothConnection resolves addresses through it, so
     * initServiceReceive has to run before a connection is reported.
     */
    private  BluetoothAdapter mAdapter = null;
    /**
     * Set on connection and cleared on disconnect. Every BLUETOOTHCONNECTION event carries
     * whatever it holds at that moment, which is null before the first connection and after a
     * disconnect.
     */
    private BluetoothDevice device = null;
    public CwBluetoothPower getCwpower() {
        return cwpower;
    }

    private void setCwpower(CwBluetoothPower cwpower) {
        this.cwpower = cwpower;
    }

	/**
	 * Reads through the current cwpower on each call, so callers get the new control object after
	 * initPower replaces the instance.
	 */
	public DevicePowerControl getDevicePowerControl() {
		return cwpower.getDevicePowerControl();
	}

	public SyretixPowerControl getPowerControl() {
		return cwpower.getPowerControl();
	}

    /**
     * Returns the same object as getPowerControl.
     */
    public SyretixPowerControl getBuilwinPowerControl() {
      return  cwpower.getPowerControl();
    }

    private void setBuilwinPowerControl(SyretixPowerControl syretixPowerControl) {
        this.builwinPowerControl= cwpower.getPowerControl();
    }

    private void setDevicePowerControl(DevicePowerControl devicePowerControl) {

    }

    /**
     * Local binder pattern: it hands the service object itself to the client, which works only for
     * clients in the same process.
     */
    public class CommIBinder extends Binder {
		public BlueToothService getCommunicationService() {

			return BlueToothService.this;
		}
	}

	/**
	 * initPower passes AUTOCONN, BLECONN and SPPCONN to cwpower.init as the mode values 0, 1 and
	 * 2.
	 */
	public static enum ConnMethod {
		AUTOCONN, BLECONN, SPPCONN
	}

	@Override
	public void onDestroy() {  //关闭服务
		super.onDestroy();
	}
	
	@Override
	public void onStartService() {

	}

	@Override
	public IBinder onBind(Intent intent) {

		return this.mBinder;
	}
	
    /**
     * Registers every write command and notify filter with cwpower. It runs from
     * onServicesDiscovered and again on the SYRETIX_DEVICE_INFO broadcast, so one connection can
     * register the same names more than once.
     */
    private void initCustom() { // 设备交互
    	
    	/*     写入数据初始化     */
		initCustomMethod(FM_CHANLE, "FFF0", "FFF6", FM_CHANLE);    // 写入频点 
		// SET_NATIVE_PLAY and GET_MUSIC_LIST share a service and characteristic; they differ only
		// by name and header.
		initCustomMethod(SET_NATIVE_PLAY, "FFF0", "FFF2", SET_NATIVE_PLAY);  // 设置本地音乐循环模式
		initCustomMethod(GET_MUSIC_LIST, "FFF0", "FFF2", GET_MUSIC_LIST);    // 获取设备里面文件列表
		// DEV_MUTE and DEV_VOLUME likewise share one characteristic.
		initCustomMethod(DEV_MUTE, "FFF0", "FFF5", DEV_MUTE);    // 静音
		initCustomMethod(DEV_VOLUME, "FFF0", "FFF5", DEV_VOLUME);    // 音量
		initCustomMethod(CHECK_CODE, "FFF0", "FFF1", CHECK_CODE);    // 是否校验码跟一样
    	
    	/*     设备发过来的通知数据           */
		initCustomNotify(DEV_BTN_REP, "FFF0", "FFF2", DEV_BTN_REP, 0x04, 0x02);     // 主机界面模式点击播放模式
		initCustomNotify(DEV_BTN_EQ, "FFF0", "FFF2", DEV_BTN_EQ, 0x04, 0x03);       // 主机界面模式
		initCustomNotify(DEV_BTN_STOP, "FFF0", "FFF2", DEV_BTN_STOP, 0x04, 0x04);   // 主机界面模式停止
		// DEV_MUTE is registered both as a write command and as a notify, under the same name.
		initCustomNotify(DEV_MUTE, "FFF0", "FFF5", DEV_MUTE, 0x03, 0x03);     // 静音
		initCustomNotify(CHECK_CODE, "FFF0", "FFF1", CHECK_CODE, 0x02, 0x02);     // 校验码
    }

    /**
     * Each action here has a matching case in dataReceiver. A new case there also needs its action
     * added here, or the receiver never gets that broadcast.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SYRETIX_DEVICE_INFO");  // 建锐设备连接成功时发送的广播
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_SOURCE_CLOSE");
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_SOURCE_OPEN");
        intentFilter.addAction("VOLUME_LEVE");
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_SOURCE_STATE");
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_LOCAL_CONTROL");
        intentFilter.addAction("MUSIC_MODEL_STATE");
        intentFilter.addAction("CURRENT_STATE");
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_LIST_NAME");
        intentFilter.addAction("MUSICFRAGMENT_MUSIC_CONTENT");
        return intentFilter;
    }
    public void initServiceReceive() {  // 初始化服务接收
        mAdapter = BluetoothAdapter.getDefaultAdapter();    // 初始化蓝牙适配器
        // Because this goes through LocalBroadcastManager, only broadcasts sent by
        // LocalBroadcastManager in this process reach dataReceiver. Plain Context.sendBroadcast
        // calls do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, makeGattUpdateIntentFilter());
    }
	
	/**
	 * Decodes in two steps. The first switch turns the header bytes value[0] and value[1] into a
	 * notify key, and the second acts on that key, reading the payload from value[2]. Packets need
	 * at least three bytes, and CHECK_CODE packets need nine. For example, {0x03,0x03,0x00}
	 * resolves to DEV_MUTE and sets the mute flag.
	 */
	@Override
	public void onCustomNotice(HashMap data) {  // 设备发过来的通知数据
		// The library delivers the raw packet bytes under the "data" key.
		byte[] value = (byte[]) data.get("data");
		if (value == null || value.length == 0) {
			return;
		}
		// An unmatched header leaves the key empty; no case label equals the empty string, so the
		// packet falls to default and nothing happens.
		String key = "";
		switch (value[0]) {
		case 0x02:  //读取数据
			if (value[1] == 0x02) {  // 对应初始化的内容
			   key = CHECK_CODE;
			}
			break;
		case  0x03://  长度数据     
			if (value[1] == 0x03) {  // 对应初始化的内容
			key = DEV_MUTE;
			}
			break;
		case  0x04://  通知数据          																		   
			if (value[1] == 0x02) {  // 对应初始化的内容
				key = DEV_BTN_REP;
			}else if (value[1] == 0x03) {
				key = DEV_BTN_EQ;
			}else if (value[1] == 0x04) {
				key = DEV_BTN_STOP;
			}
			break;
		}
		switch (key) {
			case DEV_MUTE:
				// A value[2] of 0x00 sets the mute flag and 0x01 clears it; both post
				// DEV_MUTE_EVE_MSG. Any other byte changes nothing.
				switch (value [2])
				{
					case 0x00:
						AppContent.getInstance().userData.setMeut(true);
                         EventBus.getDefault().post(new EventMessage("DEV_MUTE_EVE_MSG"));
					break;
					case 0x01:
						AppContent.getInstance().userData.setMeut(false);
						EventBus.getDefault().post(new EventMessage("DEV_MUTE_EVE_MSG"));
						break;
				}
				break;
			case CHECK_CODE:   // 获取兼容或者是不兼容
				// The ninth byte must equal calcVerufy's value of the first five. Only then is
				// state and connection info requested and the connection posted. On a mismatch the
				// packet is ignored.
				calcVerufy(value);
				if (value[8] == checkVerify) {
					getPowerControl().getState();   // 获取状态
					getDevicePowerControl().getCurrentConnect(); // 获取当前连接设备信息

					EventBus.getDefault().post(new EventMessage("com.cyleto.rc.BLUETOOTHCONNECTION", device));
				}
				break;
			case DEV_BTN_STOP:    // 停止 如果是在音乐的界面点击停止，发送通知切换播放模式
				if (AppContent.getInstance().userData.isInMusic()) {   // 如果是在音乐界面

				}
				// Stop clears both the TF and USB play flags, whichever screen is showing.
				AppContent.getInstance().userData.setTFPlay(false);
				AppContent.getInstance().userData.setIsUSBPlay(false);
                EventBus.getDefault().post(new EventMessage("DEV_BTN_STOP_STATE"));  // 更新数据
				break;

			case  DEV_BTN_EQ:    // EQ模式按了--》 不同的模式发去不同的指令
				// value[2] selects the preset, but the list index differs from the byte: 0x01
				// (pop) selects item 2 and 0x04 (classical) selects item 1. The EQ list order must
				// match these indices.
				switch (value[2])  {
					case 0x00:
						// 点击Nomal值
						AppContent.getInstance().userData.setEqSelectItem(0);   // 设置list当前条目
						AppContent.getInstance().userData.setCustomEq(ConstantDefine.EQ_NORMAL);
                        EventBus.getDefault().post(new EventMessage("ACTION_EQ_CHANGE"));  // 更新数据

						break;
					case 0x01:
						// 点击pop
						AppContent.getInstance().userData.setEqSelectItem(2);   // 设置list当前条目
						AppContent.getInstance().userData.setCustomEq(ConstantDefine.EQ_POP);

                        EventBus.getDefault().post(new EventMessage("ACTION_EQ_CHANGE"));  // 更新数据

						break;
					case 0x02: // Rock
						AppContent.getInstance().userData.setEqSelectItem(4);   // 设置list当前条目
						AppContent.getInstance().userData.setCustomEq(ConstantDefine.EQ_ROCK);
                        EventBus.getDefault().post(new EventMessage("ACTION_EQ_CHANGE"));  // 更新数据

						break;
					case 0x03: // Jazz
						AppContent.getInstance().userData.setEqSelectItem(3);   // 设置list当前条目
						AppContent.getInstance().userData.setCustomEq(ConstantDefine.EQ_JAZZ);
                        EventBus.getDefault().post(new EventMessage("ACTION_EQ_CHANGE"));  // 更新数据
						break;
					case 0x04: // Classical
						AppContent.getInstance().userData.setEqSelectItem(1);   // 设置list当前条目
						AppContent.getInstance().userData.setCustomEq(ConstantDefine.EQ_CLASICAL);

                        EventBus.getDefault().post(new EventMessage("ACTION_EQ_CHANGE"));  // 更新数据

						break;

				}
				break;   // 结束

			case DEV_BTN_REP:  // 这个是设置各音乐界面的播放模式
				// On a music screen the new mode is stored and forwarded in MUSICPLAYREP.
				// Elsewhere a toast names it first. In both branches the TF and USB modes receive
				// the same byte.
				if (AppContent.getInstance().userData.isInMusic()) {   // 如果是在音乐界面
                    AppContent.getInstance().userData.setTfPlayMode(value[2]);
                    AppContent.getInstance().userData.setUsbPlayMode(value[2]);
                    EventBus.getDefault().post(new EventMessage("MUSICPLAYREP", value[2]));  // 更新数据
                }else  {
					// Values outside 1 to 3 show no toast but are still stored below.
					switch (value[2]) {
						case 1:  //  列表循环
                            AppContent.getInstance().mGlobalToast.show(R.string.list_loop, 100, Gravity.CENTER);
							break;
						case 2:  // 单曲循环
                            AppContent.getInstance().mGlobalToast.show(R.string.single_cycle,100, Gravity.CENTER);
							break;
						case 3:  // 随机播放
                            AppContent.getInstance().mGlobalToast.show(R.string.random_play,100, Gravity.CENTER);
							break;
					}

                    AppContent.getInstance().userData.setTfPlayMode(value[2]);
					AppContent.getInstance().userData.setUsbPlayMode(value[2]);
                }
				break;

			default:
				break;
		}
	}
	/**
	 * Written by calcVerufy and compared straight afterwards in onCustomNotice, so it only holds
	 * the result for the latest packet.
	 */
	private byte checkVerify = 0;     // 校验码
	/**
	 * XORs bytes 0 to 4 together with their byte-truncated sum. For example,
	 * {0x02,0x02,0x01,0x01,0x01} sums to 0x07. The XOR of the five bytes is 0x01, so the result is
	 * 0x07^0x01 = 0x06, and value[8] must then be 0x06.
	 */
	private void calcVerufy(byte[] value) {     // 校检值分析
		byte aa = value[0];
		byte bb = value[1];
		byte cc = value[2];
		byte dd = value[3];
		byte ff = value[4];				
		// The addition is done in int and then cast to byte, so it wraps modulo 256; bytes summing
		// to 0x1F0 contribute 0xF0.
		checkVerify = (byte) (aa^(byte)(aa + bb + cc + dd + ff)^bb^cc^dd^ff);
		
	}

	@Override    // 连接蓝牙设备
	public void onBluetoothConnection(String name, String address) {  // 连接蓝牙设备
        // getRemoteDevice throws IllegalArgumentException when the address is not in valid
        // Bluetooth address form.
        device = mAdapter.getRemoteDevice(address);
        AppContent.getInstance().userData.setConnectBT(true);
	}

	@Override    // 断开蓝牙设备
	public void onBluetoothDisconnection(String address) {  //  断开蓝牙设备
    // The reset runs only while isConnectSendBroadcast is set, and it clears that flag itself, so
    // a repeated disconnect callback for the same link does nothing.
    if (AppContent.getInstance().userData.isConnectSendBroadcast()) {
	    AppContent.getInstance().userData.setDeviceName("");  // 清空设备名
	    AppContent.getInstance().userData.getmDeviceDataList().clear();  // 清空设备数据列表
	    AppContent.getInstance().userData.getmList().clear();  // 清除SD卡的音乐列表
		AppContent.getInstance().userData.setUsbCurrentItems(-1);   // 设置U盘当前列表条目
		AppContent.getInstance().userData.setTfCurrentItems(-1);    // 设置TF卡当前列表条目
		AppContent.getInstance().userData.setTFOnline(false);
		AppContent.getInstance().userData.light = 0x7F;
		AppContent.getInstance().userData.setUSBOnline(false);
        AppContent.getInstance().userData.setConnectSendBroadcast(false);
        device = null;
        // Sent through LocalBroadcastManager, so only receivers registered that way in this
        // process get it.
        Intent disconnBluetooth = new Intent("com.cyleto.rc.BLUETOOTHDISCONNECTION");
        disconnBluetooth.putExtra("disconnaddress", address);
        LocalBroadcastManager.getInstance(this).sendBroadcast(disconnBluetooth);  //  发送蓝牙断开连接
        AppContent.getInstance().userData.setConnectBT(false);
    }
	}

	@Override    // 扫描到的外围设备
	public void onBluetoothScanDevice(BluetoothDevice device, int rssi,  // 扫描到的外围设备
			byte[] scanRecord) {
		// When the library is not in BLE mode, LE-only devices are dropped; classic and dual-mode
		// devices still go through.
		if ((!getDevicePowerControl().getIsBle())
				&& device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
			return;
		}
		
		Intent scandevice = new Intent("com.cyleto.rc.SCANPERIPHERYDEVICE");
		scandevice.putExtra("scandevice", device);
		LocalBroadcastManager.getInstance(this).sendBroadcast(scandevice);   // 发送扫描到的外围设备
	}

	/**
	 * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0xFF stops sign
	 * extension, so (byte)0xA5 gives "A5" rather than a negative index into hexArray.
	 */
	private static String bytesToHex(byte[] bytes) {
		char hexChars[] = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; j++) {
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	static final char[] hexArray = "0123456789ABCDEF".toCharArray();

	@Override     // 本地连接过的设备缓存
	public void onBluetoothSppBondedDevices(Set boundedDevices) {
		// Copying into an ArrayList picks the Serializable putExtra overload; a value typed as Set
		// matches no overload.
		ArrayList deviceList = new ArrayList(boundedDevices);
		Intent matcherdevice = new Intent("com.cyleto.rc.SPPTHEMATCHERDEVICE");
		matcherdevice.putExtra("devicelist", deviceList);
		LocalBroadcastManager.getInstance(this).sendBroadcast(matcherdevice);     // 发送本地连接过的设备缓存过去
	}

	/**
	 * The control object is cached first, then a system-wide broadcast announces the link.
	 * initCustom registers the channels before the connection event is posted, so listeners
	 * reacting to that event find the commands already registered.
	 */
	@Override     // 连接时候的回调
	public void onServicesDiscovered() { // 连接时候的回调
		builwinPowerControl = getPowerControl();   // 初始化
		Intent conn = new Intent("com.cyleto.rc.CONNSTABLEBLEANDSPP");
		sendBroadcast(conn);

		initCustom();   // 发送初始化
        EventBus.getDefault().post(new EventMessage("com.cyleto.rc.BLUETOOTHCONNECTION",device));

	}

	@Override     // 连接设备时候的回调
	public void onBluetoothConnect(BluetoothDevice device) { // 连接设备时候的回调

		// Unlike the local broadcasts elsewhere, this uses Context.sendBroadcast, with the device
		// attached as a Parcelable extra.
		Intent conndevice = new Intent("com.cyleto.rc.THECONNDIVICE");
		conndevice.putExtra("theconndevice", device);
		sendBroadcast(conndevice);  // 发送当前连接的设备
	}
	/**
	 * Empty names are dropped. Others go to the TF list while isInTF is set and to the USB list
	 * otherwise.
	 */
	private void filterAddList(String name) {
		if (AppContent.getInstance().userData.isInTF()) {
            if (!name.equals("")) {
                AppContent.getInstance().userData.getmList().add(name);
            }
		}else {

            if (!name.equals("")) {
                AppContent.getInstance().userData.getmUSBList().add(name);
            }
		}
	}
	/**
	 * LocalBroadcastManager calls this on the main thread. Each case reads an extra whose key
	 * equals the action name.
	 */
	private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {  // 接收数据值
			final String action = intent.getAction();
			switch (action) {  //  检测当前是TF卡还是USB
				case "SYRETIX_DEVICE_INFO": {
					// Repeats what onServicesDiscovered does (channel registration and the
					// connection event) when the device info broadcast arrives.
					initCustom();
                    EventBus.getDefault().post(new EventMessage("com.cyleto.rc.BLUETOOTHCONNECTION",device));
					break;
				}

			case "MUSICFRAGMENT_MUSIC_SOURCE_OPEN":{

				// 2 marks the TF card online and 3 the USB source, the same codes the close and
				// source-state cases use; the -1 default matches neither.
				int state = intent.getIntExtra("MUSICFRAGMENT_MUSIC_SOURCE_OPEN", -1);
				switch (state) {
				case 2:
					AppContent.getInstance().userData.setTFOnline(true);
					break;
				case 3:
					AppContent.getInstance().userData.setUSBOnline(true);
					break;
				}
				break;
			}
			case "VOLUME_LEVE":{           // 拿到值
				int volumed = intent.getIntExtra(
						"VOLUME_LEVE", 7);
				AppContent.getInstance().userData.setVolum(volumed); // 保存值
                EventBus.getDefault().post(new EventMessage("VOLUME_LEVE"));

				break;
			}
			case "MUSICFRAGMENT_MUSIC_SOURCE_CLOSE": {
				int state = intent.getIntExtra(
						"MUSICFRAGMENT_MUSIC_SOURCE_CLOSE", -1);
				// Taking a source offline also empties that source's name list before the pull-out
				// event is posted.
				switch (state) {
				case 2:
					AppContent.getInstance().userData.setTFOnline(false);   // 设备TF卡没在线
					AppContent.getInstance().userData.getmList().clear();
                    EventBus.getDefault().post(new EventMessage("SDCARD_PULLOUT"));

					break;

				case 3:
					AppContent.getInstance().userData.setUSBOnline(false);   // 设备USB卡没在线
					AppContent.getInstance().userData.getmUSBList().clear();
                    EventBus.getDefault().post(new EventMessage("UDISK_PULLOUT"));
					break;
				}
				break;
			}
            case "MUSICFRAGMENT_MUSIC_SOURCE_STATE":  //切换音源
                int state = intent.getIntExtra("MUSICFRAGMENT_MUSIC_SOURCE_STATE", -1);
                // Source 1 opens the native player, 2 the TF player and 3 the USB player.
                // ManageActivity.clsList must not be empty, since its first entry is compared so
                // that no navigation is posted when that screen is already first.
                // setForUserSwitch(false) happens only when navigation is posted.
                switch (state) {
                    case 1: {     // Native 音乐播放界面
                        if (!ManageActivity.clsList.get(0).equals(NativeMusicActivity.class)) {
                            EventBus.getDefault().post(new EventMessage("INTENT_ACTION", NativeMusicActivity.class));
                                                              // 实时更新

                                AppContent.getInstance().userData.setForUserSwitch(false);
                        }
                        break;
                    }
                    case 2: {       // 播放TF卡音乐
                        // isInTF is set even when no navigation happens; filterAddList, the
                        // list-name case and the content case read it to choose between TF and
                        // USB.
                        AppContent.getInstance().userData.setInTF(true);
                        if (!ManageActivity.clsList.get(0).equals(SDCardplayActivity.class)) {
                            EventBus.getDefault().post(new EventMessage("INTENT_ACTION", SDCardplayActivity.class));      // 实时更新
                            AppContent.getInstance().userData.setForUserSwitch(false); // Y/N 按了自动跳到固定界面
                        }
                        break;
                    }
                    case 3: {
                        AppContent.getInstance().userData.setInTF(false);
                        if (!ManageActivity.clsList.get(0).equals(USBPlayActivity.class)) {
                            EventBus.getDefault().post(new EventMessage("INTENT_ACTION", USBPlayActivity.class));
                            AppContent.getInstance().userData.setForUserSwitch(false);
                        }
                        break;
                    }
                }
                break;
            case  "MUSICFRAGMENT_MUSIC_LOCAL_CONTROL": {

                intent.getIntExtra("MUSICFRAGMENT_MUSIC_LOCAL_CONTROL", -1);
                int whichbtn = intent.getIntExtra("MUSICFRAGMENT_MUSIC_LOCAL_CONTROL", -1);

                switch (whichbtn) {

                    case btnPREVState:
                        if (MusicServic.getMusicService() != null) {
                            MusicServic.getMusicService().frontMusic();
                            EventBus.getDefault().post(new EventMessage("NAV_PLAY_STATE"));

                        }
                        break;

                    // Acts only when the music service exists and has songs; otherwise a toast is
                    // shown, or nothing happens when there is no service. Any call while playing,
                    // and any call after isPlayed is set, goes to pausePlay. Otherwise a start
                    // index is chosen and isPlayed becomes true.
                    case btnPlayState:
                        if (MusicServic.getMusicService() != null) {
                            if (MusicServic.getMusicService().getSongsInfos().size() > 0) {
                                if (!MusicServic.getMusicService().isPlay()) {
                                    if (!AppContent.getInstance().userData.isPlayed()) {
                                        // Index choice: with no saved lastPlayitem and no current
                                        // item, play item 0; with only a saved item, play that
                                        // one; otherwise replay the current item. The saved index
                                        // is used directly with getSongsInfos().get, so it must
                                        // lie inside the current list.
                                        if (AppContent.getInstance().getInt("lastPlayitem", -1) == -1 && MusicServic.getMusicService().getCurrentListItem() == -1) {   //没有记录，第一次进来播放
                                            MusicServic.getMusicService().setCurrentListItem(0);
                                            MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(0).getId());
                                        }else   if (MusicServic.getMusicService().getCurrentListItem() == -1) {
                                            MusicServic.getMusicService().setCurrentListItem(AppContent.getInstance().getInt("lastPlayitem", -1));
                                            MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(AppContent.getInstance().getInt("lastPlayitem", -1)).getId());
                                        }else {
                                            MusicServic.getMusicService().setCurrentListItem(MusicServic.getMusicService().getCurrentListItem());
                                            MusicServic.getMusicService().playMusic(MusicServic.getMusicService().getSongsInfos().get(MusicServic.getMusicService().getCurrentListItem()).getId());
                                        }
                                        AppContent.getInstance().userData.setPlayed(true);
                                    }else {
                                        MusicServic.getMusicService().pausePlay();
                                    }
                                    MusicServic.getMusicService().getCurrentPlayName();
                                } else {
                                    MusicServic.getMusicService().pausePlay();

                                }
                                EventBus.getDefault().post(new EventMessage("NAV_PLAY_BTN_STATE"));
                            } else {
                                AppContent.getInstance().mGlobalToast.show(R.string.nomusictoast, 100, Gravity.CENTER);
                            }
                        }
                        break;
                    case btnNextState:
                        if (MusicServic.getMusicService() != null) {
                            MusicServic.getMusicService().nextMusic(true);
                            EventBus.getDefault().post(new EventMessage("NAV_PLAY_STATE"));

                        }

                        break;

                    default:
                        break;
                }
                break;
            }
            case "MUSIC_MODEL_STATE":{  // 当前模式
                // Stores 0 when the extra is missing.
                int change = intent.getIntExtra("MUSIC_MODEL_STATE", 0);
                AppContent.getInstance().userData.setIsSource(change);    // 设置
                break;
            }
                case "CURRENT_STATE": {
                    int isplay = intent.getIntExtra("CURRENT_STATE", -1);
                    // 1 opens the radio screen and 3 the native music screen, using the same
                    // first-entry check as the source-state case; other values do nothing.
                    switch (isplay) {
                        case 1:
                            if (!ManageActivity.clsList.get(0).equals(RadioActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", RadioActivity.class));      // 实时更新
                                AppContent.getInstance().userData.setForUserSwitch(false); // Y/N 按了自动跳到固定界面
                            }
                            break;
                        case 3:
                            if (!ManageActivity.clsList.get(0).equals(NativeMusicActivity.class)) {
                                EventBus.getDefault().post(new EventMessage("INTENT_ACTION", NativeMusicActivity.class));
                                AppContent.getInstance().userData.setForUserSwitch(false);
                            }

                            break;
                    }
                    break;
                }
                case "MUSICFRAGMENT_MUSIC_LIST_NAME": {
                    String musicName = intent.getStringExtra("MUSICFRAGMENT_MUSIC_LIST_NAME");
                    // Keeps up to three characters after the last dot. For example, "a.mp3xx"
                    // becomes "a.mp3" and "a.au" stays. With no dot the name is cut to its first
                    // three characters.
                    musicName = musicName.substring(0, Math.min(musicName.length(), musicName.lastIndexOf('.') + 4));
                    // On a music screen, names go through filterAddList and a counter posts
                    // LOAD_FINISH once it reaches 10. The counter restarts at 1 rather than 0, so
                    // after the first batch LOAD_FINISH fires every ninth name.
                    if (AppContent.getInstance().userData.isInMusic()) {
                        filterAddList(musicName);
                        AppContent.getInstance().userData.setLoadMusicCount(AppContent.getInstance().userData.getLoadMusicCount()+1);
                        if (AppContent.getInstance().userData.getLoadMusicCount() >= 10) {
                            AppContent.getInstance().userData.setLoadMusicCount(1);
                            EventBus.getDefault().post(new EventMessage("LOAD_FINISH"));
                        }
                    }else{
                        if (AppContent.getInstance().userData.isInTF()) {
                            AppContent.getInstance().userData.getmList().add(musicName);
                        }else {
                            AppContent.getInstance().userData.getmUSBList().add(musicName);
                        }
                    }
                    // UP_DEV_MUSIC_LIST is posted for every name, in both branches.
                    EventBus.getDefault().post(new EventMessage("UP_DEV_MUSIC_LIST"));
                    break;
                }
                case "MUSICFRAGMENT_MUSIC_CONTENT": {
                    HashMap mHashMap = (HashMap) intent.
                            getSerializableExtra("MUSICFRAGMENT_MUSIC_CONTENT");
                    PlayMusicInfo mContent = new PlayMusicInfo();
                    // Every field is parsed with Integer.parseInt, so a missing key, a null value
                    // or non-numeric text throws NumberFormatException; the + "" turns a null into
                    // the text "null", which fails the same way.
                    mContent.setMusic_count_time(Integer.parseInt((String) mHashMap.get("music_count_time")));
                    mContent.setMusic_time(Integer.parseInt((String) mHashMap.get("music_time")));
                    mContent.setMusic_isopen(Integer.parseInt((String) mHashMap.get("music_isopen") + ""));
                    mContent.setMusic_index(Integer.parseInt((String) mHashMap.get("music_index") + ""));
                    mContent.setMusic_count(Integer.parseInt((String) mHashMap.get("music_count") + ""));
                    // isInTF decides whether the content goes out as the SD event or the USB
                    // event.
                    if (AppContent.getInstance().userData.isInTF()) {
                        EventBus.getDefault().post(new EventMessage("DEV_CURR_PLAY_SD_MUSIC", mContent));
                    }else {
                        EventBus.getDefault().post(new EventMessage("DEV_CURR_PLAY_USB_MUSIC", mContent));
                    }
                    break;
                }
			}
        }
    };

	/**
	 * Builds a write command located by service, characteristic and header, then registers it with
	 * cwpower under the given name; initPower must have run.
	 */
	public void initCustomMethod(String name, String service, String character, String sspHead) {     // 公共自定义写入数据函数
		BWCom cmd = new BWCom();
		cmd.setName(name);
		BWmoduleLocation locat = new BWmoduleLocation();
		locat.setCharacter(character);   // 写入的列表
		locat.setService(service);   // 写入的Service
		locat.setSSPhead(sspHead);  // 写入的头地址
		cmd.setLocation(locat);  // 设置各东西地址和头地址
		cwpower.addWrite(cmd);
	}

	/**
	 * Both content entries use the key "ident" and go in as an ordered array, headSize first and
	 * then msgLenght.
	 */
	public void initCustomNotify(String name, String service, String character, String sspHead, int headSize, int msgLenght) {
		BWNotify notify = new BWNotify(); // 自定义通知
		notify.setName(name);
		BWmoduleLocation locat = new BWmoduleLocation();

		locat.setCharacter(character);
		locat.setService(service);
		locat.setSSPhead(sspHead);
		notify.setLocation(locat);
		BwConten content = new BwConten();
		content.setKey("ident");
		content.setVal(headSize);  // 包头长度

		BwConten content1 = new BwConten();
		content1.setKey("ident");
		content1.setVal(msgLenght);  // 数据长度设置通知

		notify.setContent(new BwConten[]{content, content1});
		cwpower.addNotify(notify);  // 添加各数据值
	}

	/**
	 * name is expected to be one of the names registered through initCustomMethod.
	 */
	public void sendCustomMethod(String name, byte[] data) {
		cwpower.getPowerControl().customMethod(name, data);
	}

	/**
	 * Does nothing before initPower. Otherwise it destroys the instance but keeps the reference,
	 * so a later initPower calls onDestroy on that instance again.
	 */
	public void close() {
		if (cwpower == null) {
			return;
		}
		cwpower.onDestroy();
	}

	/**
	 * Destroys any previous instance, then fetches the library singleton and initializes it with
	 * this service as both context and callback.
	 */
	public void initPower(ConnMethod method) {  // 初始化 BLE和spp模式
		if (cwpower != null) {
			cwpower.onDestroy();
		}
		cwpower = CwBluetoothPower.getInstance();
		switch (method) {
		case AUTOCONN:
			cwpower.init(this, this, 0);
			break;
		case BLECONN:
			cwpower.init(this, this, 1);
			break;
		case SPPCONN:
			cwpower.init(this, this, 2);
			break;
		}
	}
}
