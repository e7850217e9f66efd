/*
 * Sends EQ commands through a DataTransform that setTransform must supply first. Queries and
 * presets use BT_EQ_MODE with no value or one value. Custom curves go out under the same command,
 * after the byte 0xFF and the curve values. Overloads without a position target position 0.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.utility.SendDataTransform;

/**
 * 音频控制参数
 */

public class SCCEqCtrl implements ISCCEq {

    private DataTransform transform;


    @Override
    public void getEqMode(int position) {
        // 获取EQ模式
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_EQ_MODE.ordinal()),
                position
        );
    }

    @Override
    public void getEqMode() {
        getEqMode(0);
    }

    @Override
    public void setEqMode(int eqMode, int position) {
        // 设置EQ模式
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_EQ_MODE.ordinal(),
                        eqMode),
                position
        );
    }

    @Override
    public void setEqMode(int eqMode) {
        setEqMode(eqMode, 0);
    }

    @Override
    public void setCustomEqMode(int[] values, int position) {
        // 自定义EQ模式
        byte[] bytes = intToBytes(values);
        // Custom values share BT_EQ_MODE with setEqMode; the byte 0xFF occupies the slot where
        // setEqMode puts the mode, and the converted values follow it.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_EQ_MODE.ordinal(),
                        (byte) 0xFF,
                        bytes),
                position
        );
    }

    @Override
    public void setCustomEqMode(int[] values) {
        setCustomEqMode(values, 0);
    }

    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }

    /**
     * Keeps only the low 8 bits of each int, so 300 becomes 44 and -1 becomes 0xFF. An empty array
     * gives an empty byte array, and a null array throws NullPointerException at values.length.
     */
    private byte[] intToBytes(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0, len = bytes.length; i < len; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

}
