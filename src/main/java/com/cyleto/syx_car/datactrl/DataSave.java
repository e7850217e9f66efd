/*
 * Keeps in-memory state for the audio source, volume and mic levels, EQ, lamp colour, TF and USB
 * playback, the Bluetooth device list and FM/AM tuning. Most of it sits in plain getters and
 * setters or public fields. Only setVolum has a side effect: it posts a CHANG_VOLUME EventMessage
 * on the default EventBus so subscribers can re-read the volume. The list getters and public lists
 * expose the live containers, so callers edit them in place and every holder of this instance sees
 * the change.
 */
package com.cyleto.syx_car.datactrl;

import android.bluetooth.BluetoothDevice;

import com.cyleto.syx_car.entity.FmFavMode;
import com.cyleto.syx_car.entity.FmSearchMode;
import com.cyleto.syx_car.eventbusentity.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataSave {

    /**
     * Source codes run from 0 to 15, then 17; no constant here uses 16.
     */
    public static final int DEVICE_AUDIO_NATIVE = 0;
    public static final int DEVICE_AUDIO_UDISK = 1;
    public static final int DEVICE_AUDIO_SDCARD = 2;
    public static final int DEVICE_AUDIO_FM = 3;
    public static final int DEVICE_AUDIO_AUX = 4;
    public static final int DEVICE_AUDIO_SPDIF = 5;
    public static final int DEVICE_AUDIO_SPEECH = 6;
    public static final int DEVICE_AUDIO_WEB = 7;
    public static final int DEVICE_AUDIO_SPEECH_MUSIC = 8;
    public static final int DEVICE_AUDIO_SPDIF_COAXIAL = 9;
    public static final int DEVICE_AUDIO_HDMI = 10;
    public static final int DEVICE_AUDIO_IDLE = 11;
    public static final int DEVICE_AUDIO_SPEAKER = 12;
    public static final int DEVICE_AUDIO_MIC_RECORD = 13;
    public static final int DEVICE_AUDIO_MIC_USB = 14;
    public static final int DEVICE_AUDIO_MIC_TF = 15;
    public static final int DEVICE_AUDIO_AM = 17;
    /**
     * The first five presets repeat ConstantDefine's values as separate arrays, so editing one
     * copy does not change the other. EQ_VILLAGE exists only here.
     */
    public static final int[] EQ_CLASICAL = {16, 15, 14, 13, 11, 12, 15, 15};
    public static final int[] EQ_JAZZ = {8, 7, 17, 20, 11, 10, 10, 15};
    public static final int[] EQ_POP = {11, 11, 12, 13, 14, 14, 11, 11};
    public static final int[] EQ_ROCK = {18, 13, 15, 14, 9, 14, 17, 17};
    public static final int[] EQ_NORMAL = {12, 12, 12, 12, 12, 12, 12, 12};
    public static final int[] EQ_VILLAGE = {8, 9, 14, 15, 15, 13, 9, 8};
    /**
     * Starts at -1, outside the range its setters are given elsewhere in this class.
     */
    private int test = -1;
    private int isGetVolume = 0;
    private boolean isPlayed = false;
    private boolean isConnectBT = false;
    private boolean isInMusic = false;
    private int isSource = 0;
    private boolean isMeut = false;
    // 彩灯类型
    public int rgbMode = ConstantDefine.SENCE_NORMAL;
    // 彩灯亮度
    public int light = 0x7f;
    public boolean lampSw = false;
    // RGB 值
    public float[] rgbsColor = {255.0f, 0f, 0f,0f};
    public float[] rgbsLight = {255f, 255f, 127f,255f};
    public float degree = 0f;
    /**
     * final fixes only the array reference; its six elements can still be overwritten.
     */
    public final int[] pickerDegress = {0,215,155,100,45,260};
    // 场景切换
    private int secenIndex = -1;
    // 场景模式参数
    public int lightSceneIndex = -1;
    // eq模式
    public int eqMode = 0;
    // eq选中选色块
    public int eqSelectItem = 0;
    public int currentEqMode = 0;
    /**
     * Public and written directly, unlike customEq, which only changes through setCustomEq.
     */
    public int[] eqCoustomData = {12, 12, 12, 12, 12, 12, 12, 12};
    /**
     * Private eight-band array. setCustomEq copies values into it and never replaces it, so
     * references returned by getCustomEq stay current.
     */
    private int[] customEq = {12, 12, 12, 12, 12, 12, 12, 12};
    // 当前播放模式
    public int currentMode = 0;
    // 音量
    private int volum = 0;
    public int volumBass = 0;
    public int volumTreble = 0;
    public int micVolum = 0;
    public int micEcho = 0;
    public int micBass = 0;
    public int micTreble = 0;
    public int micDelay = 0;
    private boolean isConnectSendBroadcast = false;
    /**
     * Starts at 1, not 0.
     */
    private int loadMusicCount = 1;
    // Aux 在线状态
    public boolean isAuxOnline = false;
    public boolean isOpticalOnline = false;
    // SD卡播放模式
    private int tfPlayMode = ConstantDefine.ORDER_MODE;
    private List<String> mList = new ArrayList<>();
    /**
     * -1 marks no current item, since list positions start at 0.
     */
    private int tfCurrentItems = -1;
    private boolean isTFOnline = false;
    private boolean isTFPlay = false;
    private boolean isInTF = false;
    // USB播放模式
    private int usbPlayMode = ConstantDefine.ORDER_MODE;
    private List<String> mUSBList = new ArrayList<>();
    /**
     * Same -1 start as tfCurrentItems, kept separately for USB.
     */
    private int usbCurrentItems = -1;
    private boolean isUSBOnline = false;
    private boolean isUSBPlay = false;
    private boolean isInUSP = false;
    // Device List
    private ArrayList<BluetoothDevice> mDeviceDataList = new ArrayList<>();
    private String deviceName = "";
    private String deviceAddress = "";
    // 设备在当前列表位置
    private int deviceIndex = -1;
    // 是否进入摇头界面
    private boolean isInShake = false;
    private int shakeMode = 0;
    // 为了用户切换使用
    private boolean isForUserSwitch = true;
    /**
     * Public lists with no setters that callers fill directly; FM and AM results are kept apart.
     */
    public List<FmSearchMode> fmList = new ArrayList<>();
    public List<FmSearchMode> amList = new ArrayList<>();
    public boolean isAmOnline = true;
    private int showSum = 0;
    public boolean isMicExist = true;
    public boolean isVolumeExist = true;
    /**
     * Tuning starts at 87.5 for FM and 500.0 for AM until a caller changes it.
     */
    public float currentFmPoint = 87.5f;
    public float currentAmPoint = 500.0f;
    public List<FmFavMode> fmFavList = new ArrayList<>();
    public List<FmFavMode> amFavList = new ArrayList<>();

    public int getTest() {
        return test;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public int getIsGetVolume() {
        return isGetVolume;
    }

    public void setIsGetVolume(int isGetVolume) {
        this.isGetVolume = isGetVolume;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean played) {
        isPlayed = played;
    }

    public boolean isConnectBT() {
        return isConnectBT;
    }

    public void setConnectBT(boolean connectBT) {
        isConnectBT = connectBT;
    }

    public boolean isInMusic() {
        return isInMusic;
    }

    public void setInMusic(boolean inMusic) {
        isInMusic = inMusic;
    }

    public int getIsSource() {
        return isSource;
    }

    public void setIsSource(int isSource) {
        this.isSource = isSource;
    }

    public boolean isMeut() {
        return isMeut;
    }

    public void setMeut(boolean meut) {
        isMeut = meut;
    }

    public int getSecenIndex() {
        return secenIndex;
    }

    public void setSecenIndex(int secenIndex) {
        this.secenIndex = secenIndex;
    }

    public int getEqSelectItem() {
        return eqSelectItem;
    }

    public void setEqSelectItem(int eqSelectItem) {
        this.eqSelectItem = eqSelectItem;
    }

    public int[] getCustomEq() {
        // Returns the internal array itself, so writes into it go straight into the stored EQ.
        return customEq;
    }

    public void setCustomEq(int[] customEq) {
        // Copies element by element into the existing eight-element array. A shorter input changes
        // only its leading bands; for example, {10, 10, 10} sets bands 0 to 2 and leaves bands 3
        // to 7 as they were. A longer input throws ArrayIndexOutOfBoundsException, and null throws
        // NullPointerException.
        for (int i = 0; i < customEq.length; i++) {
            this.customEq[i] = customEq[i];
        }
    }

    public int getVolum() {
        return volum;
    }

    public void setVolum(int volum) {
        // Assigned before posting, so a subscriber that calls getVolum sees the new value.
        this.volum = volum;
        // Posts on every call, even when the value is unchanged; setVolum(5) twice sends two
        // messages. Subscribers using EventBus's default posting mode run before this method
        // returns.
        EventBus.getDefault().post(new EventMessage(ConstantDefine.CHANG_VOLUME));
    }

    public boolean isConnectSendBroadcast() {
        return isConnectSendBroadcast;
    }

    public void setConnectSendBroadcast(boolean connectSendBroadcast) {
        isConnectSendBroadcast = connectSendBroadcast;
    }

    public int getLoadMusicCount() {
        return loadMusicCount;
    }

    public void setLoadMusicCount(int loadMusicCount) {
        this.loadMusicCount = loadMusicCount;
    }

    public boolean isInTF() {
        return isInTF;
    }

    public void setInTF(boolean inTF) {
        isInTF = inTF;
    }

    public boolean isTFPlay() {
        return isTFPlay;
    }

    public void setTFPlay(boolean TFPlay) {
        isTFPlay = TFPlay;
    }

    public int getTfCurrentItems() {
        return tfCurrentItems;
    }

    public void setTfCurrentItems(int tfCurrentItems) {
        this.tfCurrentItems = tfCurrentItems;
    }

    public int getTfPlayMode() {
        return tfPlayMode;
    }

    public void setTfPlayMode(int tfPlayMode) {
        this.tfPlayMode = tfPlayMode;
    }

    /**
     * Returns the live TF list, not a copy.
     */
    public List<String> getmList() {
        return mList;
    }

    public boolean isTFOnline() {
        return isTFOnline;
    }

    public void setTFOnline(boolean TFOnline) {
        isTFOnline = TFOnline;
    }

    public boolean isInUSP() {
        return isInUSP;
    }

    public void setInUSP(boolean inUSP) {
        isInUSP = inUSP;
    }

    public boolean getIsUSBPlay() {
        return isUSBPlay;
    }

    public void setIsUSBPlay(boolean isUSBPlay) {
        this.isUSBPlay = isUSBPlay;
    }

    public int getUsbPlayMode() {
        return usbPlayMode;
    }

    public void setUsbPlayMode(int usbPlayMode) {
        this.usbPlayMode = usbPlayMode;
    }

    public int getUsbCurrentItems() {
        return usbCurrentItems;
    }

    public void setUsbCurrentItems(int usbCurrentItems) {
        this.usbCurrentItems = usbCurrentItems;
    }

    /**
     * Returns the live USB list, not a copy.
     */
    public List<String> getmUSBList() {
        return mUSBList;
    }

    public boolean isUSBOnline() {
        return isUSBOnline;
    }

    public void setUSBOnline(boolean USBOnline) {
        isUSBOnline = USBOnline;
    }

    public ArrayList<BluetoothDevice> getmDeviceDataList() {
        return mDeviceDataList;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public boolean isInShake() {
        return isInShake;
    }

    public void setInShake(boolean inShake) {
        isInShake = inShake;
    }

    public int getShakeMode() {
        return shakeMode;
    }

    public void setShakeMode(int shakeMode) {
        this.shakeMode = shakeMode;
    }

    public boolean isForUserSwitch() {
        return isForUserSwitch;
    }

    public void setForUserSwitch(boolean forUserSwitch) {
        isForUserSwitch = forUserSwitch;
    }

    public int getShowSum() {
        return showSum;
    }

    public void setShowSum(int showSum) {
        this.showSum = showSum;
    }
}
