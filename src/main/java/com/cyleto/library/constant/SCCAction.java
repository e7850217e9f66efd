/*
 * Constants for device messaging: string action keys whose values repeat their names, byte codes
 * for virtual keys, int codes for source switching and shake sub-status, and byte press-status
 * values. Nothing here has behaviour, and the numeric groups mostly form contiguous runs, traced
 * in the comments below.
 */
package com.cyleto.library.constant;

public class SCCAction {
    /****************************Device**************************** **/

    /**
     * 握手包回复
     */
    public static final String DEVICE_HANDSHAKE = "DEVICE_HANDSHAKE";
    /**
     * 响应包
     */
    public static final String DEVICE_ACK = "DEVICE_ACK";
    /**
     * 设备虚拟按键值
     */
    public static final String DEVICE_SET_KEY_VAL = "DEVICE_SET_KEY_VAL";
    /**
     * 设备自定义控制状态
     */
    public static final String DEVICE_CUSTOM_CTRL = "DEVICE_CUSTOM_CTRL";
    /**
     * 心跳包回复
     */
    public static final String DEVICE_HEARTBEAT = "DEVICE_HEARTBEAT";
    /**
     * 设备型号
     */
    public static final String DEVICE_PRODUCE_NAME = "DEVICE_PRODUCE_NAME";
    /**
     * 设备软件版本
     */
    public static final String DEVICE_SOFTWARE_VERSION = "DEVICE_SOFTWARE_VERSION";
    /**
     * 设备电流
     */
    public static final String DEVICE_DC_STATUS = "DEVICE_DC_STATUS";
    /**
     * 设备电压
     */
    public static final String DEVICE_VOLTAGE = "DEVICE_VOLTAGE";
    /**
     * 设备RSSI
     */
    public static final String DEVICE_RSSI = "DEVICE_RSSI";
    /**
     * 设备工作状态
     */
    public static final String DEVICE_WORK_MODE = "DEVICE_WORK_MODE";
    /**
     * 当前设备播放音量大小
     */
    public static final String DEVICE_VOLUME = "DEVICE_VOLUME";
    /**
     * 播放器状态
     */
    public static final String DEVICE_PLAY_STATUS = "DEVICE_PLAY_STATUS";
    /**
     * A2DP状态
     */
    public static final String DEVICE_A2DP_STATUS = "DEVICE_A2DP_STATUS";
    /**
     * 设备MUTE状态
     */
    public static final String DEVICE_MUTE_STATUS = "DEVICE_MUTE_STATUS";
    /**
     * 文件列表结束
     */
    public static final String DEVICE_LIST_OVER = "DEVICE_LIST_OVER";

    /**
     * Like the other string keys here, this value equals its constant name; all string values in
     * the class are distinct, so a key compared by value matches only its own constant.
     */
    public static final String DEVICE_SUB_CFG = "DEVICE_SUB_CFG";

    public static final String DEVICE_CONFIGRATION = "DEVICE_CONFIGRATION";

    /**
     * BLUETOOTH_WRITE_STATE and SERVICE_SUCCESS drop the DEVICE_ prefix used by the keys above,
     * yet keep the same name-equals-value rule.
     */
    public static final String BLUETOOTH_WRITE_STATE = "BLUETOOTH_WRITE_STATE";

    public static final String SERVICE_SUCCESS = "SERVICE_SUCCESS";

    /****************************App**************************** **/
    /**
     * 工作模式
     */
    public static final String DEVICE_MODE_ONLINE = "DEVICE_MODE_ONLINE";

    /**
     * The SHAKE_ ints further down are the shake sub-status codes, valued 1 to 3.
     */
    public static final String DEVICE_SHAKE = "DEVICE_SHAKE";

    /****************************Key**************************** **/
    /**
     * 播放/暂停
     */
    public static final byte KEY_PLAYANDPAUSE = 0x01;
    /**
     * 上一曲快进
     */
    public static final byte KEY_PREV_FORWARD = 0x02;
    /**
     * 下一曲快退
     */
    public static final byte KEY_NEXT_REWIND = 0x03;
    /**
     * 上一曲
     */
    public static final byte KEY_PREV = 0x04;
    /**
     * 下一曲
     */
    public static final byte KEY_NEXT = 0x05;
    /**
     * 音量减
     */
    public static final byte KEY_VOL_DOWN = 0x06;
    /**
     * 音量加
     */
    public static final byte KEY_VOL_UP = 0x07;
    /**
     * 模式切换
     */
    public static final byte KEY_SWITCH_MODE = 0x08;
    /**
     * 上一个目录
     */
    public static final byte KEY_SWITCH_PEVDIR = 0x09;
    /**
     * 下一个目录
     */
    public static final byte KEY_SWITCH_NEXTDIR = 0x0a;
    /**
     * FM 自动搜台下一个频率
     */
    public static final byte KEY_FM_NEXT = 0x0b;
    /**
     * FM 自动搜台上一个频率
     */
    public static final byte KEY_FM_PREV = 0x0c;
    /**
     * EQ
     */
    public static final byte KEY_EQ = 0x0d;
    /**
     * REP
     */
    public static final byte KEY_REP = 0x0e;
    /**
     * USB_SD
     */
    public static final byte KEY_USB_SD = 0x0f;
    /**
     * FM 搜索全部频率
     */
    public static final byte KEY_FM_SEARCH = 0x10;
    /**
     * Power
     */
    public static final byte KEY_POWER = 0x11;
    /**
     * MUTE
     */
    public static final byte KEY_MUTE = 0x12;
    /**
     * STOP
     */
    public static final byte KEY_STOP = 0x13;
    /**
     * VOICE
     */
    public static final byte KEY_VOICE = 0x14;

    /**
     * Num Key 0
     */
    public final static byte KEY_NUM0 = 0x20;
    /**
     * Num Key 1~9
     */
    public final static byte KEY_NUM1 = 0x21;
    /**
     * Digits run from KEY_NUM0 at 0x20 to KEY_NUM9 at 0x29, so digit d maps to 0x20 + d; for
     * example 7 gives 0x27.
     */
    public final static byte KEY_NUM2 = 0x22;
    public final static byte KEY_NUM3 = 0x23;
    public final static byte KEY_NUM4 = 0x24;
    public final static byte KEY_NUM5 = 0x25;
    public final static byte KEY_NUM6 = 0x26;
    public final static byte KEY_NUM7 = 0x27;
    public final static byte KEY_NUM8 = 0x28;
    public final static byte KEY_NUM9 = 0x29;
    /**
     * KEY_NUM_10N and KEY_NUM_100N continue the run directly after the digits, at 0x2A and 0x2B.
     */
    public final static byte KEY_NUM_10N = 0x2A;
    public final static byte KEY_NUM_100N = 0x2B;
    /**
     * 人声消除
     */
    public final static byte KEY_VOICE_RMV = 0x2C;
    /**
     * These three extend the key run to 0x2F and share their wording with the Protocol constants
     * BT_MIC_PRI, BT_MUSIC_3D and BT_DAC_LOUD.
     */
    public final static byte KEY_MIC_PRI = 0x2D;
    public final static byte KEY_MUSIC_3D = 0x2E;
    public final static byte KEY_DAC_LOUD = 0x2F;

    /**************************system sub status************************************/
    public final static int SWITCH_BT = 0x00;
    /**
     * Source codes run contiguously from 0x00 for SWITCH_BT to 0x08; as an int, 0xff below is 255,
     * while a signed byte holding 0xff reads as -1, so a byte must be masked with & 0xff before
     * comparing it with SWITCH_SHUTDOWN.
     */
    public final static int SWITCH_USB = 0x01;
    public final static int SWITCH_SD = 0x02;
    public final static int SWITCH_FM = 0x03;
    public final static int SWITCH_AUX = 0x04;
    public final static int SWITCH_SPDIF = 0x05;
    public final static int SWITCH_SPEACH = 0x06;
    public final static int SWITCH_CLOUD_MUSIC = 0x07;
    public final static int SWITCH_SPEACH_MUSIC = 0x08;
    public final static int SWITCH_SHUTDOWN = 0xff;

    /**************************shake sub status************************************/
    public final static int SHAKE_MUSIC_OR_FM = 0x01;
    /**
     * Shake sub-status codes run 1 to 3 starting with SHAKE_MUSIC_OR_FM; 0 is not assigned.
     */
    public final static int SHAKE_COLOR = 0x02;
    public final static int SHAKE_SCHEMA = 0x03;

    /******************** Key press status ************************/
    public static final byte KEY_SHORT_PRESS_VALUE_BASEE = (byte) 0x80;
    /**
     * All three exceed 127, hence the (byte) casts: stored as signed bytes they are -128 for 0x80,
     * -64 for 0xC0 and -96 for 0xA0, so compare them against byte values or mask both sides with &
     * 0xff.
     */
    public static final byte KEY_LONG_PRESS_VALUE_UP = (byte) 0xC0;
    public static final byte KEY_LONG_PRESS_VALUE_DOWN = (byte) 0xA0;
}
