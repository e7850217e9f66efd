/*
 * Drives the tuner: it switches the work mode, simulates key presses for stepping, seeking and
 * play state, and reads or writes channel, frequency and lists. Every call builds one frame with
 * SendDataTransform and passes it to the DataTransform set through setTransform, which must happen
 * first. Key actions all use BT_SET_KEY_VAL with a code from KeyValueCalculation, as a short press
 * or as a paired long-press down and up. The FM methods take a position or default to 0. The AM
 * methods have no position parameter and always send to 0.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.constant.SCCAction;
import com.cyleto.library.utility.KeyValueCalculation;
import com.cyleto.library.utility.SendDataTransform;

/**
 * FM控制类
 * 当前类中所有获取接口都为下发获取指令的接口，请在对应位置的接口接收Callback中获取结果并作UI更新,
 * 另外，当前类中所有位置都默认赋值为 0,即默认为当前连接的第一个设备
 */

public class SCCFmCtrl extends CyletoDeviceCtrlManager implements CyletoDeviceFm {

    private static SCCFmCtrl instance;
    /**
     * Null until setTransform runs; every method below dereferences it.
     */
    private DataTransform transform;


    @Override
    public void setFmMode(int position) {

        // fm 进去
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(),
                        SCCAction.SWITCH_FM),
                position
        );
    }

    @Override
    public void setFmMode() {
        setFmMode(0);
    }

    /**
     * No position overload exists, so the AM switch always goes to position 0; it uses the same
     * BT_WORK_MODE command as setFmMode, with a literal mode byte in place of SCCAction.SWITCH_FM.
     */
    @Override
    public void setAmMode() {

        // am 进去
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(),
                        0x11),
                0
        );
    }

    @Override
    public void playState(int position) {
        // Wraps the literal key code 18 as a short press under BT_SET_KEY_VAL, unlike the other
        // keys here, which come from SCCAction.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress((byte) 18)),
                position
        );
    }

    @Override
    public void playState() {
        playState(0);
    }

    @Override
    public void prevFrq(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress(SCCAction.KEY_FM_PREV)),
                position
        );
    }

    @Override
    public void prevFrq() {
        prevFrq(0);
    }

    @Override
    public void prevFrqLongDown(int position) {
        // Long-press down and long-press up form a pair for the same key; a caller that sends down
        // without the matching up leaves the key in its pressed state as far as this class is
        // concerned.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.longPressDown(SCCAction.KEY_FM_PREV)),
                position
        );
    }

    @Override
    public void prevFrqLongDown() {
        prevFrqLongDown(0);
    }

    @Override
    public void prevFrqLongUp(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.longPressUp(SCCAction.KEY_FM_PREV)),
                position
        );
    }

    @Override
    public void prevFrqLongUp() {
        prevFrqLongUp(0);
    }

    @Override
    public void nextFrq(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress(SCCAction.KEY_FM_NEXT)),
                position
        );
    }

    @Override
    public void nextFrq() {
        nextFrq(0);
    }

    @Override
    public void nextFrqLongDown() {
        nextFrqLongDown(0);
    }

    @Override
    public void nextFrqLongDown(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.longPressDown(SCCAction.KEY_FM_NEXT)),
                position
        );
    }

    @Override
    public void nextFrqLongUp() {
        nextFrqLongUp(0);
    }

    @Override
    public void nextFrqLongUp(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.longPressUp(SCCAction.KEY_FM_NEXT)),
                position
        );
    }

    /**
     * Like every getter here, this only sends the request; the frame has no value, just the
     * command byte.
     */
    @Override
    public void getFmTotal(int position) {
        //获取fm总频道数
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_TOTAL_CH.ordinal()),
                position
        );
    }

    @Override
    public void getFmTotal() {
        getFmTotal(0);
    }

    @Override
    public void getCurrChannel(int position) {
        // fm 获取当前频道数
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_CUR_CH.ordinal()),
                position
        );
    }

    @Override
    public void getCurrChannel() {
        getCurrChannel(0);
    }

    @Override
    public void setCurrChannel(int channel, int position) {
        // fm 设置当前频道数
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_CUR_CH.ordinal(),
                        channel),
                position
        );
    }

    @Override
    public void setCurrChannel(int channel) {
        setCurrChannel(channel, 0);
    }

    @Override
    public void getCurrPonit(int position) {
        // fm 获取当前频点
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_FREQ.ordinal()),
                position
        );
    }

    /**
     * AM counterpart of getCurrPonit with its own BT_AM_FREQ command and a fixed position of 0.
     */
    @Override
    public void getCurrentAmPoint() {
        // am 获取当前频点
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_AM_FREQ.ordinal()),
                0
        );
    }


    @Override
    public void getCurrPonit() {
        getCurrPonit(0);
    }

    /**
     * The frequency is scaled by 100 and truncated to an int, so anything below 0.01 is dropped.
     * For example, 98.5 gives 9850 = 0x267A, sent as {0x26, 0x7A}, high byte first.
     */
    @Override
    public void setCurrPoint(float point, int position) {
        // fm 设置当前频点 100.1
        int data = (int) (point * 100);
        byte[] bytes = new byte[2];
        // data % 256 gives the low byte. data >> 8 followed by % 256 gives the next byte, so only
        // the low 16 bits of the scaled value are sent.
        bytes[1] = (byte) (data % 256);

        int tmp = data >> 8;
        bytes[0] = (byte) (tmp % 256);

        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_FREQ.ordinal(),
                        bytes),
                position
        );
    }

    /**
     * Not scaled: the integer part is sent as two bytes, high byte first. For example, 1000.7
     * gives 1000 = 0x03E8, sent as {0x03, 0xE8}. It goes out under BT_AM_FREQ, the command
     * getCurrentAmPoint reads.
     */
    @Override
    public void setCurrentAmPoint(float point) {
        // am 设置当前频点
        int data = (int) (point);
        byte[] bytes = new byte[2];
        bytes[1] = (byte) (data % 256);

        int tmp = data >> 8;
        bytes[0] = (byte) (tmp % 256);
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_AM_FREQ.ordinal(),
                        bytes),
                0
        );
    }

    @Override
    public void setCurrPoint(float point) {
        setCurrPoint(point, 0);
    }

    @Override
    public void getFmList(int position) {
        // fm 获取频道列表
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_LIST.ordinal()),
                position
        );
    }

    /**
     * AM lists, AM seek status and the AM frequency calls have no position parameter and always
     * address position 0.
     */
    @Override
    public void getAmList() {
        // am 获取频道列表
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_AM_LIST.ordinal()),
                0
        );
    }

    @Override
    public void getFmList() {
        getFmList(0);
    }

    @Override
    public void getSearch(int position) {

        // fm 获取搜索状态
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_FM_SEEK_STATUS.ordinal()),
                position
        );
    }

    @Override
    public void getAmSearch() {

        // am 获取搜索状态
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_AM_SEEK_STATUS.ordinal()),
                0
        );
    }

    @Override
    public void getSearch() {
        getSearch(0);
    }

    @Override
    public void startSearch(int position) {
        // Seeking is started by a short press of KEY_FM_SEARCH.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress(SCCAction.KEY_FM_SEARCH)),
                position
        );
    }

    @Override
    public void startSearch() {
        startSearch(0);
    }

    @Override
    public void stopSearch(int position) {
        // Sends exactly the same frame as startSearch, a short press of KEY_FM_SEARCH, so the two
        // calls cannot be told apart on the wire.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress(SCCAction.KEY_FM_SEARCH)),
                position
        );
    }

    @Override
    public void stopSearch() {
        stopSearch(0);
    }


    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }

    /**
     * Uses the literal command byte 0x46 instead of a Protocol ordinal, so reordering
     * CyletoProtocol.Protocol does not change this frame. The value is fixed and the position is
     * always 0.
     */
    @Override
    public void fmBand() {
        // 发送 FM 波段指令
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) 0x46,
                        0x01),
                0
        );
    }

}
