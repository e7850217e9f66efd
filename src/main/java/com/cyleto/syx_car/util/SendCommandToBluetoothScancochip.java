/*
 * Offers largely the same method names as SendCommandToBluetooth for another chip family, routing
 * connection, mode switching, music playback and shake requests to the SCCControler singleton. No
 * controller is cached: each method fetches SCCControler.getInstance() at call time, so unlike the
 * Syretix class nothing has to be initialised before use. The music commands pass a new
 * SCCMusicCtrl to setDeviceCtrl on every call and then invoke the command on the object that
 * setDeviceCtrl returns.
 */
package com.cyleto.syx_car.util;

import android.bluetooth.BluetoothDevice;

import com.syretix.power.callback.DeviceUpdateCallback;
import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCMusicCtrl;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/*
 *
 * 山芯片蓝牙指令发送
 *
 */
public class SendCommandToBluetoothScancochip {

    /**
     * Holds the single instance handed out by getInstance; the class keeps no other state.
     */
    private static SendCommandToBluetoothScancochip sendCommand;

    /**
     * Creates the instance on the first call and returns it afterwards. No setup call has to
     * follow, since nothing is cached.
     */
    public static SendCommandToBluetoothScancochip getInstance() {
        if (sendCommand == null) {
            sendCommand = new SendCommandToBluetoothScancochip();
        }
        return sendCommand;
    }

    //判断是否是蓝牙  蓝牙返回true 其他返回false
    public boolean isBle(){
        // Returns true regardless of the connected device or the connection state.
        return true;
    }

    //是否可以扫描
    public void startScan(long duration){

    }
    //初始化  放到activity初始化
    public void init(){

    }
    //链接设备
    public void connect(BluetoothDevice device){
        // Goes straight to the BT controller, which is fetched from the SCCControler singleton on
        // each call, so nothing has to be initialised first.
        SCCControler.getInstance().getBTController().connect(device);
    }

    //切换到蓝牙音乐
    public void switch_Music(int type){
        // type is passed straight to switchMode as the mode value, so the caller chooses the mode,
        // unlike the argument-less Syretix variant.
        SCCControler.getInstance().getBTController().switchMode(type);
    }

    //查询音乐插件的音乐文件列表
    public void getPageMusicList(int startIndex,int endIndex){
        // Asks for the entries from startIndex to endIndex. setPlayMusicModel, musicIsPlay,
        // musicNext and musicLast repeat this pattern, each creating a fresh SCCMusicCtrl per
        // call.
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).getMusicList(startIndex,endIndex);
    }
    //音乐播放模式
    public void setPlayMusicModel(int style){
        // style goes to setRepMode unchanged.
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setRepMode(style);
    }
    //音乐暂停和播放状态
    public void musicIsPlay(int style){
        // style is not forwarded, because playState takes no argument, so the same request goes
        // out for any style value.
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).playState();
    }
    //播放下一首音乐
    public void musicNext(){
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).nextMusic();
    }
    //播放上一首音乐
    public void musicLast(){
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).prevMusic();
    }
    //蓝牙喇叭是否开启
    public void setMusicLBopen(int open){

    }

    //设置喇叭音量
    public void soundVolume(int volume){

    }

    //曲目选择
    public void setMusicListIndex(int position){

    }

    //查看当前功放状态
    public void getState(){

    }

    //切换到Fm的收音机
    public void switch_Fm(){

    }

    //切换到AUX
    public void switch_Aux(){

    }

    //氛围灯
    public void ledColorSet(int r, int g, int b, int a){

    }

    //闪灯模式
    public void setScene(int colour, int style, int speeds){

    }

    //收音机上一个频道
    public void radioLast(){

    }

    //收音机下一个频道
    public void radioNext(){

    }

    //查找频道
    public void fmSearch(){

    }

    //选择频道
    public void setFrequency(double frequency){

    }

    //同步时间
    public void setTime(Integer year, Integer month, Integer day, Integer hour, Integer minutes, Integer second, Integer iso8601){

    }

    //查询闹钟
    public void getClockList(){

    }

    //删除闹钟
    public void deleteClock(int id){

    }

    //设置闹钟
    public void setClock(Integer hour, Integer minutes, Integer index, Integer onOff, List<Integer> week, Integer day, Integer volume, Double chl){

    }

    public void otaStart(int size){

    }

    public void deviceUpdate(InputStream inputStream,int currSize,boolean isBle,String saveFilePath, DeviceUpdateCallback callback){

    }

    public void getEquipmentInfo(){

    }

    //摇一摇
    public void setShake(int on){
        // on is passed unchanged to the BT controller's shake and, like connect, does not go
        // through setDeviceCtrl.
        SCCControler.getInstance().getBTController().shake(on);
    }

    //均衡器模式
    public void setEqType(int value){

    }

    public void getEqType(){

    }

    //均衡器自定义
    public void CustomEqType(int eqOne, int eqTwo, int eqThree, int eqFour, int eqFive, int eqSix, int eqSeven, int eqEight){

    }

    public void customMethod(String source, byte[] cmdItem){
        byte[] describeFinal  = source.getBytes();
        int describeLength = describeFinal.length;
        byte[] payload = Arrays.copyOf(describeFinal,describeFinal.length + cmdItem.length);
        System.arraycopy(cmdItem,0,payload,describeLength,cmdItem.length);
    }

    public void customMethod(String source, byte[] cmdItem, byte[] addBytes){
        int describeLength = cmdItem.length;
        byte[] payload = Arrays.copyOf(cmdItem,cmdItem.length + addBytes.length);
        System.arraycopy(addBytes,0,payload,describeLength,addBytes.length);
    }

    public void customMethodOfOtb(String source, byte[] bytes){

    }

    public void customMethodGallery(String source, byte[] bytes) {

    }

    /**
     * The result depends only on bytes[1], which is true when it equals 0xFF. bytes shorter than
     * two elements throw ArrayIndexOutOfBoundsException.
     */
    public boolean customMethodModifyName(String source, byte[] bytes){
        byte[] describeFinal  = source.getBytes();
        int describeLength = describeFinal.length;
        byte[] payload = Arrays.copyOf(describeFinal,describeFinal.length + bytes.length);
        System.arraycopy(bytes,0,payload,describeLength,bytes.length);
        return bytes[1] == (byte)(0xff);
    }
}
