/*
 * Wraps the Syretix power library behind one shared object, so screens can send amplifier commands
 * without holding library references. init fetches the CwBluetoothPower singleton and its two
 * controllers. After that, connect and isBle go through the device controller. Playback, radio,
 * lighting, clock, equalizer, update and custom-byte commands go through the power controller.
 * Arguments pass through unchanged, except in the custom methods, which first build a byte
 * payload. The controllers are set only by init, so init must run before any other call on the
 * instance, or those calls throw NullPointerException.
 */
package com.cyleto.syx_car.util;

import android.bluetooth.BluetoothDevice;

import com.syretix.power.callback.DeviceUpdateCallback;
import com.syretix.power.cwpower.SyretixPowerControl;
import com.syretix.power.cwpower.CwBluetoothPower;
import com.syretix.power.cwpower.DevicePowerControl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/*
 *
 * 蓝牙指令发送
 *
 */
public class SendCommandToBluetooth {

    /**
     * Single shared instance handed out by getInstance. Every command forwards to the Syretix
     * control objects that init fetches.
     */
    private static SendCommandToBluetooth sendCommand;
    //对象
    private CwBluetoothPower cwPower;
    /**
     * Set only by init; used for the connection and the isBle query.
     */
    private DevicePowerControl deviceControl;
    /**
     * Set only by init; the target of every other forwarding method.
     */
    private SyretixPowerControl powerControl;

    /**
     * Creates the instance lazily on the first call and returns that same one afterwards. It does
     * not call init, so a fresh instance still has null controllers.
     */
    public static SendCommandToBluetooth getInstance() {
        if (sendCommand == null) {
            sendCommand = new SendCommandToBluetooth();
        }
        return sendCommand;
    }

    /**
     * Answers from the device controller, so it also needs init to have run.
     */
    public boolean isBle(){return deviceControl.getIsBle();}

    //是否可以扫描
    public void startScan(long duration){
    }
    //初始化  放到activity初始化
    public void init(){
        //在需要操作的activity中调用：
        cwPower = CwBluetoothPower.getInstance();
        //获取蓝牙功放控制对象
        powerControl = CwBluetoothPower.getInstance().getPowerControl();
        //获取蓝牙功放连接对象
        deviceControl = CwBluetoothPower.getInstance().getDevicePowerControl();
    }
    //链接设备
    public void connect(BluetoothDevice device){
        deviceControl.connect(device);
    }

    //切换到蓝牙音乐
    public void switch_Music(){
        powerControl.switch_Music();
    }
    //切换音乐源
    public void setMusicSource(int style){
        powerControl.setMusicSource(style);
    }
    //查询音乐插件的音乐文件列表
    public void getPageMusicList(){
        powerControl.getPageMusicList();
    }
    //音乐播放模式
    public void setPlayMusicModel(int style){
        powerControl.setPlayMusicModel(style);
    }
    //音乐暂停和播放状态
    public void musicIsPlay(int style){
        powerControl.musicIsPlay(style);
    }
    //播放下一首音乐
    public void musicNext(){
        powerControl.musicNext();
    }
    //播放上一首音乐
    public void musicLast(){
        powerControl.musicLast();
    }
    //蓝牙喇叭是否开启
    public void setMusicLBopen(int open){
        powerControl.setMusicLBopen(open);
    }
    //设置喇叭音量
    public void soundVolume(int volume){
        powerControl.soundVolume(volume);
    }
    //曲目选择
    public void setMusicListIndex(int position){
        powerControl.setMusicListIndex(position);
    }
    //查看当前功放状态
    public void getState(){
        powerControl.getState();
    }
    //切换到Fm的收音机
    public void switch_Fm(){
        powerControl.switch_Fm();
    }
    //切换到AUX
    public void switch_Aux(){
        powerControl.switch_Aux();
    }
    //氛围灯
    public void ledColorSet(int r, int g, int b, int a){
        powerControl.ledColorSet(r,g,b,a);
    }
    //闪灯模式
    public void setScene(int colour, int style, int speeds){
        powerControl.setScene(colour,style,speeds);
    }
    //收音机上一个频道
    public void radioLast(){
        powerControl.radioLast();
    }
    //收音机下一个频道
    public void radioNext(){
        powerControl.radioNext();
    }
    //查找频道
    public void fmSearch(){
        powerControl.fmSearch();
    }
    //选择频道
    public void setFrequency(double frequency){
        powerControl.setFrequency(frequency);
    }
    //同步时间
    public void setTime(Integer year, Integer month, Integer day, Integer hour, Integer minutes, Integer second, Integer iso8601){
        // The arguments are boxed Integers passed through as they are, so a null argument reaches
        // the library as null rather than failing here.
        powerControl.setTime(year,month,day,hour,minutes,second,iso8601);
    }
    //查询闹钟
    public void getClockList(){
        powerControl.getClockList();
    }
    //删除闹钟
    public void deleteClock(int id){
        powerControl.deleteClock(id);
    }
    //设置闹钟
    public void setClock(Integer hour, Integer minutes, Integer index, Integer onOff, List<Integer> week, Integer day, Integer volume, Double chl){
        // week is handed over as the caller's list and is not checked or converted here.
        powerControl.setClock(hour,minutes,index,onOff,week,day,volume,chl);
    }

    public void otaStart(int size){
        powerControl.otaStart(size);
    }

    public void deviceUpdate(InputStream inputStream,int currSize,boolean isBle,String saveFilePath, DeviceUpdateCallback callback){
        powerControl.deviceUpdate(inputStream,currSize,isBle,saveFilePath,callback);
    }

    public void getEquipmentInfo(){
        powerControl.getEquipmentInfo();
    }

    //摇一摇
    public void setShake(int on){
        powerControl.setShake(on);
    }

    //均衡器模式
    public void setEqType(int value){
        powerControl.setEqType(value);
    }

    public void getEqType(){
        powerControl.getEqType();
    }

    //均衡器自定义
    public void CustomEqType(int eqOne, int eqTwo, int eqThree, int eqFour, int eqFive, int eqSix, int eqSeven, int eqEight){
        powerControl.CustomEqType(eqOne,eqTwo,eqThree,eqFour,eqFive,eqSix,eqSeven,eqEight);
    }

    /**
     * Prefixes the command bytes with source, encoded in the platform default charset, and sends
     * source together with that payload. Example: source "AB" and cmdItem {1, 2, 3} give the
     * five-byte payload {0x41, 0x42, 1, 2, 3}, with cmdItem starting at index 2, the length of the
     * encoded source. A null source or cmdItem throws before anything is sent.
     */
    public void customMethod(String source,byte[] cmdItem){
        byte[] describeFinal  = source.getBytes();
        int describeLength = describeFinal.length;
        byte[] payload = Arrays.copyOf(describeFinal,describeFinal.length + cmdItem.length);
        System.arraycopy(cmdItem,0,payload,describeLength,cmdItem.length);
        powerControl.customMethod(source,payload);
    }

    /**
     * Unlike the two-argument form, source is only passed alongside and is not part of the
     * payload. The payload is cmdItem followed by addBytes, so {9} and {7, 8} give {9, 7, 8}.
     */
    public void customMethod(String source, byte[] cmdItem, byte[] addBytes){
        int describeLength = cmdItem.length;
        byte[] payload = Arrays.copyOf(cmdItem,cmdItem.length + addBytes.length);
        System.arraycopy(addBytes,0,payload,describeLength,addBytes.length);
        powerControl.customMethod(source,payload);
    }

    /**
     * Sends cmdItem as it is, with no source prefix, the same as customMethodGallery.
     */
    public void customMethodOfOtb(String source,byte[] cmdItem){
        powerControl.customMethod(source,cmdItem);
    }

    public void customMethodGallery(String source,byte[] bytes){
        powerControl.customMethod(source,bytes);
    }

    /**
     * Builds and sends the same source-prefixed payload as customMethod. It then returns whether
     * the second element of the caller's bytes, not of the payload, equals 0xFF. bytes needs at
     * least two elements, or the return throws ArrayIndexOutOfBoundsException after the send has
     * already happened.
     */
    public boolean customMethodModifyName(String source,byte[] bytes){
        byte[] describeFinal  = source.getBytes();
        int describeLength = describeFinal.length;
        byte[] payload = Arrays.copyOf(describeFinal,describeFinal.length + bytes.length);
        System.arraycopy(bytes,0,payload,describeLength,bytes.length);
        powerControl.customMethod(source,payload);
        return bytes[1] == (byte)(0xff);
    }
}
