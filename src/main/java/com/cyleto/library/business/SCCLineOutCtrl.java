/*
 * Builds protocol commands that switch the device to AUX or optical input, or press play/pause,
 * and hands each to the transport given by setTransform.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.constant.SCCAction;
import com.cyleto.library.utility.KeyValueCalculation;
import com.cyleto.library.utility.SendDataTransform;

/**
 * 线路输入控制类 (AUX and optical)
 */
public class SCCLineOutCtrl implements ISCCBase {

    /**
     * Null until setTransform is called, and every command method uses it, so setTransform must
     * come first.
     */
    private DataTransform transform;

    public void setAuxMode(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(),
                        SCCAction.SWITCH_AUX),
                position
        );
    }

    /**
     * Sends the same command with position 0, the value the transport takes for no request id.
     */
    public void setAuxMode() {
        setAuxMode(0);
    }

    public void setSpdifMode(int position) {
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(),
                        SCCAction.SWITCH_SPDIF),
                position
        );
    }

    public void setSpdifMode() {
        setSpdifMode(0);
    }

    /**
     * Play/pause key; the device answers with its play status.
     */
    public void playState(int position) {
        // The payload is the play/pause key code turned into a short-press value by
        // KeyValueCalculation and sent under the key-value opcode.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                        KeyValueCalculation.shortPress(SCCAction.KEY_PLAYANDPAUSE)),
                position
        );
    }

    public void playState() {
        playState(0);
    }

    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }
}
