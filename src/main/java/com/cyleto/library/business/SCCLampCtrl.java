/*
 * Sends lighting commands for the on/off state, RGB mode, RGBW colour and scene through the
 * DataTransform set by setTransform, which must be called first. Each getter sends only the
 * command byte. Each setter adds one int or a byte array under the same command. Every method
 * except setScene(int) needs an explicit position.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.utility.SendDataTransform;

/**
 * 灯光控制类
 */
public class SCCLampCtrl extends CyletoDeviceCtrlManager implements CyletoDeviceLight {

    private static SCCLampCtrl instance;

    /**
     * Null until setTransform runs; any call before that throws NullPointerException.
     */
    private DataTransform transform;

    @Override
    public void getLightSwitch(int position) {
        // 获取灯光开关状态
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_LAMP_STATUS.ordinal()),
                position
        );
    }

    @Override
    public void setLightSwitch(int switchValue, int position) {
        // 设置灯光开关状态
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_LAMP_STATUS.ordinal(),
                        switchValue
                ),
                position
        );
    }

    @Override
    public void getRgbMode(int position) {
        // 获取Rgb灯光模式
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_RGB_MODE.ordinal()),
                position
        );
    }

    @Override
    public void setRgbMode(int rgbMode, int position) {
        // 设置灯光模式
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_RGB_MODE.ordinal(),
                        rgbMode
                ),
                position
        );
    }

    @Override
    public void getRgbwVal(int position) {
        // 获取当前rgbw值
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_RGBW_VAL.ordinal()),
                position
        );
    }

    @Override
    public void setRgbwVal(int r, int g, int b, int w, int position) {
        // Each channel is cast to a byte, so only its low 8 bits are sent: 255 becomes 0xFF and
        // 256 becomes 0x00. The bytes go out in the order r, g, b, w.
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_RGBW_VAL.ordinal(),
                        new byte[]{
                                (byte) r,
                                (byte) g,
                                (byte) b,
                                (byte) w
                        }
                ),
                position
        );
    }

    /**
     * Sends the caller's bytes unchanged under the RGBW command, with no length check, so the
     * device receives whatever array is given rather than the four channels setRgbwVal builds.
     */
    public void setText(byte[] value, int position) {
        // 以 RGBW 指令发送原始数据
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_RGBW_VAL.ordinal(),
                        value
                ),
                position
        );
    }

    @Override
    public void getScene(int position) {
        // 获取当前场景
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SCENE_MODE.ordinal()),
                position
        );
    }

    @Override
    public void setScene(int scene, int position) {
        // 设置当前场景
        transform.sendData(
                SendDataTransform.transForm(
                        (byte) CyletoProtocol.Protocol.BT_SCENE_MODE.ordinal(),
                        scene),
                position
        );
    }


    /**
     * The only overload in this class that defaults the position, to 0.
     */
    @Override
    public void setScene(int scene) {
        setScene(scene, 0);
    }


    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }

}
