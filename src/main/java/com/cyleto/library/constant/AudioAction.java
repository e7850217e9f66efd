/*
 * String keys for main-volume tone and microphone settings plus one AI-entry key; every value is
 * the same text as its constant name, and the class declares only static fields, no methods.
 */
package com.cyleto.library.constant;

public class AudioAction {
    /**
     * Same text as the Protocol.BT_AI_ENTER enum name in CyletoProtocol, so
     * Protocol.valueOf(BT_AI_ENTER) resolves to that constant.
     */
    public static final String BT_AI_ENTER = "BT_AI_ENTER";
    
    /**
     * 主音高音调节
     */
    public static final String DEVICE_VOLUME_TREBLE = "DEVICE_VOLUME_TREBLE";
    /**
     * 主音低音调节
     */
    public static final String DEVICE_VOLUME_BASS = "DEVICE_VOLUME_BASS";
    /**
     * MIC的音量
     */
    public static final String DEVICE_MIC_VOLUME = "DEVICE_MIC_VOLUME";
    /**
     * MIC 回声强度调节
     */
    public static final String DEVICE_MIC_ECHO = "DEVICE_MIC_ECHO";
    /**
     * mic 重复次数
     */
    public static final String DEVICE_MIC_REPEAT_CNT = "DEVICE_MIC_REPEAT_CNT";
    /**
     * mic 延时时间调节
     */
    public static final String DEVICE_MIC_DELAY_TIME = "DEVICE_MIC_DELAY_TIME";
    /**
     * mic 高音调节
     */
    public static final String DEVICE_MIC_TREBLE = "DEVICE_MIC_TREBLE";
    /**
     * mic 低音调节
     */
    public static final String DEVICE_MIC_BASS = "DEVICE_MIC_BASS";
}
