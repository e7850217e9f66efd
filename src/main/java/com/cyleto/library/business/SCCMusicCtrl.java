package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;

import static com.cyleto.library.constant.CyletoProtocol.Protocol.APP_GET_MODE_INFO;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_MUSIC_INFO;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_MUSIC_LIST;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_MUSIC_NAME;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_PLAY_CUR_TIME;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_PLAY_MUSICID;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_PLAY_MUSIC_TOTAL;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_PLAY_STATUS;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_PLAY_TOTAL_TIME;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_REP_MODE;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_RHYTHM_STATUS;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_SET_KEY_VAL;
import static com.cyleto.library.constant.CyletoProtocol.Protocol.BT_WORK_MODE;
import static com.cyleto.library.constant.SCCAction.KEY_NEXT;
import static com.cyleto.library.constant.SCCAction.KEY_NEXT_REWIND;
import static com.cyleto.library.constant.SCCAction.KEY_PLAYANDPAUSE;
import static com.cyleto.library.constant.SCCAction.KEY_PREV;
import static com.cyleto.library.constant.SCCAction.KEY_PREV_FORWARD;
import static com.cyleto.library.constant.SCCAction.KEY_STOP;
import static com.cyleto.library.constant.SCCAction.SWITCH_BT;
import static com.cyleto.library.constant.SCCAction.SWITCH_SD;
import static com.cyleto.library.constant.SCCAction.SWITCH_USB;
import static com.cyleto.library.utility.KeyValueCalculation.longPressDown;
import static com.cyleto.library.utility.KeyValueCalculation.longPressUp;
import static com.cyleto.library.utility.KeyValueCalculation.shortPress;
import static com.cyleto.library.utility.SendDataTransform.transForm;

/**
 * 音频设备控制类
 * 直接提供业务接口，以供客户使用
 *
 */
public class SCCMusicCtrl implements CyletoDeviceMusic {
    /**
     * Stays null until setTransform is called, so every command method in this class throws
     * NullPointerException if used before that. Each command is handed to this object together
     * with its request ID.
     */
    private DataTransform transform;

    /**
     * 切换模式-蓝牙模式
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void setBluetoothMode(int requestId) {
        // The command byte is the Protocol constant's ordinal, so reordering that enum changes
        // what every method here sends. For BT_WORK_MODE the value picks the mode: 0 Bluetooth,
        // 0x01 USB, 0x02 SD card.
        transform.sendData(transForm((byte) BT_WORK_MODE.ordinal(), SWITCH_BT), requestId);
    }

    /**
     * The overloads without a request ID in this class all delegate with 0 as the ID.
     */
    @Override
    public void setBluetoothMode() {
        setBluetoothMode(0);
    }

    /**
     * 获取播放状态：播放、暂停、停止等
     * 此状态查询只在SD卡模式和USB模式中开放
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void getPlayState(int requestId) {
        // A command sent with no payload is a query. The same command with a payload sets a value,
        // as with BT_PLAY_MUSICID and BT_REP_MODE below.
        transform.sendData(transForm((byte) BT_PLAY_STATUS.ordinal()), requestId);
    }

    @Override
    public void getPlayState() {
        getPlayState(0);
    }

    /**
     * 播放当前模式的第一曲
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void playState(int requestId) {
        // All key presses go through BT_SET_KEY_VAL. The byte is a key code passed to
        // KeyValueCalculation; here it is 1, for play.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), shortPress(KEY_PLAYANDPAUSE)), requestId);
    }

    @Override
    public void playState() {
        playState(0);
    }



    /**
     * 停止播放
     * this is use for stop play
     */
    @Override
    public void stopPlay() {
        stopPlay(0);
    }

    /**
     * 停止播放
     * this is use for stop play
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void stopPlay(int requestId) {
        // Key code 19, sent as a short press, stops playback.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), shortPress(KEY_STOP)), requestId);
    }

    /**
     * this is use for play prev music
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void prevMusic(int requestId) {
        // A short press for previous uses key 4, but the long press below uses key 2. Short-press
        // and long-press codes are not shared.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), shortPress(KEY_PREV)), requestId);
    }

    /**
     * this is use for play prev music
     */
    @Override
    public void prevMusic() {
        prevMusic(0);
    }

    /**
     * this is use for play prev music
     */
    @Override
    public void prevMusicLongDown(int requestId) {
        // A long press is two commands: longPressDown, then longPressUp on the same key code. The
        // code is 2 for previous, and callers are expected to follow the down with the matching
        // up.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), longPressDown(KEY_PREV_FORWARD)), requestId);
    }

    /**
     * this is use for play prev music
     */
    @Override
    public void prevMusicLongDown() {
        prevMusicLongDown(0);
    }

    /**
     * this is use for play prev music
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void prevMusicLongUp(int requestId) {
        // Must use the same key code, 2, as prevMusicLongDown.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), longPressUp(KEY_PREV_FORWARD)), requestId);
    }

    /**
     * this is use for play prev music
     */
    @Override
    public void prevMusicLongUp() {
        prevMusicLongUp(0);
    }

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void nextMusic(int requestId) {
        // Key code 5, sent as a short press, goes to the next track.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), shortPress(KEY_NEXT)), requestId);
    }

    /**
     * this is use for play next music
     */
    @Override
    public void nextMusic() {
        nextMusic(0);
    }

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void nextMusicLongDown(int requestId) {
        // A next long press uses key code 3 for both the down and the up.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), longPressDown(KEY_NEXT_REWIND)), requestId);
    }

    /**
     * this is use for play next music
     */
    @Override
    public void nextMusicLongDown() {
        nextMusicLongDown(0);
    }

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void nextMusicLongUp(int requestId) {
        // Must use the same key code, 3, as nextMusicLongDown.
        transform.sendData(transForm((byte) BT_SET_KEY_VAL.ordinal(), longPressUp(KEY_NEXT_REWIND)), requestId);
    }

    /**
     * this is use for play next music
     */
    @Override
    public void nextMusicLongUp() {
        nextMusicLongUp(0);
    }

    /**
     * 切换至SD模式
     * this is use for switch mode to tf mode [ if,you set switch '2', will switch sf mode ]
     *
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void setSdCardMode(int requestId) {
        transform.sendData(transForm((byte) BT_WORK_MODE.ordinal(), SWITCH_SD), requestId);
    }

    /**
     * 切换至SD模式
     * this is use for switch mode to tf mode [ if,you set switch '2', will switch sf mode ]
     */
    @Override
    public void setSdCardMode() {
        setSdCardMode(0);
    }

    /**
     * 切换至USB模式
     * this is use for switch mode to usb mode [ if,you set switch '1', will switch usb mode ]
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void setUsbMode(int requestId) {
        transform.sendData(transForm((byte) BT_WORK_MODE.ordinal(), SWITCH_USB), requestId);
    }

    /**
     * 切换至USB模式
     * this is use for switch mode to usb mode [ if,you set switch '1', will switch usb mode ]
     *
     */
    @Override
    public void setUsbMode() {
        setUsbMode(0);
    }

    /**
     * 获取音乐列表
     * get Media list
     *
     * @param startIndex start number the App want to obtain the mediaName
     * @param endIndex   end number the App want to obtain the mediaName
     * @param requestId  该命令请请求的ID
     *
     */
    @Override
    public void getMusicList(int startIndex, int endIndex, int requestId) {
        // Only a reversed range throws. Equal indexes pass, and negative indexes are not checked.
        if (endIndex < startIndex)
            throw new RuntimeException("the end number less than start number");
        // Each index goes out as two bytes, high then low. Because % binds tighter than >>,
        // "startIndex >> 8 % 0x100" shifts by 8 % 0x100 = 8, and the byte cast keeps the low 8
        // bits of each part. For example, 300 = 0x012C becomes 0x01, 0x2C. Only the low 16 bits
        // survive, so 70000 is sent as 0x11, 0x70.
        transform.sendData(transForm((byte) BT_MUSIC_LIST.ordinal(), new byte[]{(byte) (startIndex >> 8 % 0x100), (byte) (startIndex % 0x100), (byte) (endIndex >> 8 % 0x100), (byte) (endIndex % 0x100)}), requestId);
    }

    /**
     * 获取音乐列表
     * get Media list
     *
     * @param startIndex start number the App want to obtain the mediaName
     * @param endIndex   end number the App want to obtain the mediaName
     *
     */
    @Override
    public void getMusicList(int startIndex, int endIndex) {
        getMusicList(startIndex, endIndex, 0);
    }

    /**
     * 获取指定音乐名字
     * get MediaName
     *
     * @param index     the number of the mediaName
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getSpecifyMusicName(int index, int requestId) {
        // The index uses the same two-byte, high-then-low encoding as getMusicList. For example,
        // 513 becomes 0x02, 0x01.
        transform.sendData(transForm((byte) BT_MUSIC_NAME.ordinal(), new byte[]{(byte) (index >> 8 % 0x100), (byte) (index % 0x100)}), requestId);
    }

    /**
     * 获取指定音乐名字
     * get MediaName
     *
     * @param index the number of the mediaName
     *
     */
    @Override
    public void getSpecifyMusicName(int index) {
        getSpecifyMusicName(index, 0);
    }

    /**
     * 获取当前音乐名字
     * get MediaName
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getCurrentPlayMusic(int requestId) {
        // Same BT_MUSIC_NAME command as getSpecifyMusicName, but without an index; the missing
        // payload is what tells the two requests apart.
        transform.sendData(transForm((byte) BT_MUSIC_NAME.ordinal()), requestId);
    }

    /**
     * 获取当前音乐名字
     * get MediaName
     *
     */
    @Override
    public void getCurrentPlayMusic() {
        getCurrentPlayMusic(0);
    }

    /**
     * 获取音乐信息
     * get Movie Info(format, file size, bit rate, sampling ralte, length...)
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getMusicInfo(int requestId) {
        transform.sendData(transForm((byte) BT_MUSIC_INFO.ordinal()), requestId);
    }

    /**
     * 获取音乐信息
     * get Movie Info(format, file size, bit rate, sampling ralte, length...)
     *
     */
    @Override
    public void getMusicInfo() {
        getMusicInfo(0);
    }

    /**
     * 获取当前正在播放的音乐
     * get Current playing number
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getCurrentPlayNum(int requestId) {
        // Query form of BT_PLAY_MUSICID. setCurrentPlayNum sends the same command with a track
        // number.
        transform.sendData(transForm((byte) BT_PLAY_MUSICID.ordinal()), requestId);
    }

    /**
     * 获取当前正在播放的音乐
     * get Current playing number
     *
     */
    @Override
    public void getCurrentPlayNum() {
        getCurrentPlayNum(0);
    }

    /**
     * 切换播放的歌曲
     * set Current playing number
     *
     * @param number    numbers you want to switch
     * @param requestId 该命令请请求的ID
     */
    @Override
    public void setCurrentPlayNum(int number, int requestId) {
        // The track number is encoded in two bytes, high then low, like the list indexes. Values
        // above 65535 keep only their low 16 bits.
        transform.sendData(transForm((byte) BT_PLAY_MUSICID.ordinal(), new byte[]{(byte) (number >> 8 % 0x100), (byte) (number % 0x100)}), requestId);
    }

    /**
     * 切换播放的歌曲
     * set Current playing number
     *
     * @param number numbers you want to switch
     */
    @Override
    public void setCurrentPlayNum(int number) {
        setCurrentPlayNum(number, 0);
    }

    /**
     * 获取当前音乐正在播放的时间
     * get Current Play Time
     */
    @Override
    public void getCurrentPlayTime() {
        getCurrentPlayTime(0);
    }

    /**
     * 获取当前音乐正在播放的时间
     * get Current Play Time
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getCurrentPlayTime(int requestId) {
        transform.sendData(transForm((byte) BT_PLAY_CUR_TIME.ordinal()), requestId);
    }

    /**
     * 获取总共所有歌曲的播放时间
     * get Current Play Time
     */
    @Override
    public void getCurrentPlayTotalTime() {
        getCurrentPlayTotalTime(0);
    }

    /**
     * 获取总共所有歌曲的播放时间
     * get Current Play Time
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getCurrentPlayTotalTime(int requestId) {
        transform.sendData(transForm((byte) BT_PLAY_TOTAL_TIME.ordinal()), requestId);
    }

    /**
     * 获取总共多少歌曲
     * get numbers total
     */
    @Override
    public void getTotalTrack() {
        getTotalTrack(0);
    }

    /**
     * 获取总共多少歌曲
     * get numbers total
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void getTotalTrack(int requestId) {
        transform.sendData(transForm((byte) BT_PLAY_MUSIC_TOTAL.ordinal()), requestId);
    }

    /**
     * get Rep Mode
     *
     * @param requestId requestId
     */
    @Override
    public void getRepMode(int requestId) {
        transform.sendData(transForm((byte) BT_REP_MODE.ordinal()), requestId);
    }

    @Override
    public void getRepMode() {
        getRepMode(0);
    }

    /**
     * set Rep Mode
     *
     * @param mode      0 单曲循环 1 聚集循环
     * @param requestId requestId
     */
    @Override
    public void setRepMode(int mode, int requestId) {
        // mode is passed on without a range check; the interface documents 0 and 1.
        transform.sendData(transForm((byte) BT_REP_MODE.ordinal(), mode), requestId);
    }

    @Override
    public void setRepMode(int mode) {
        setRepMode(mode, 0);
    }

    /**
     * get RhythState
     *
     * @param requestId requestId
     */
    @Override
    public void getRhythState(int requestId) {
        transform.sendData(transForm((byte) BT_RHYTHM_STATUS.ordinal()), requestId);
    }

    @Override
    public void getRhythState() {
        getRhythState(0);
    }

    /**
     * set RhythState
     *
     * @param isOn      true 开启，false 关闭
     * @param requestId requestId
     */
    @Override
    public void setRhythState(boolean isOn, int requestId) {
        // The flag is sent as 0x01 for on and 0x00 for off. It uses the same command that
        // getRhythState sends with no value.
        if (isOn) {
            transform.sendData(transForm((byte) BT_RHYTHM_STATUS.ordinal(), 0x01), requestId);
        } else {
            transform.sendData(transForm((byte) BT_RHYTHM_STATUS.ordinal(), 0x00), requestId);
        }
    }

    @Override
    public void setRhythState(boolean isOn) {
        setRhythState(isOn, 0);
    }


    /**
     * 主动获取当前播放信息
     */
    @Override
    public void getCurrentInfo() {
        getCurrentInfo(0);
    }

    /**
     * 主动获取当前播放信息
     *
     * @param requestId requestId
     */
    @Override
    public void getCurrentInfo(int requestId) {
        // Unlike the other queries here, this passes an explicit null as the payload.
        transform.sendData(transForm((byte) APP_GET_MODE_INFO.ordinal(), null), requestId);
    }

    //=======================================公共方法===========================================

    @Override
    public void setTransform(DataTransform transform) {
        // Replaces any earlier transform, and later commands go to the new one.
        this.transform = transform;
    }

}
