/*
 * Shared string keys and action names, integer mode codes, and eight-value EQ presets, with no
 * state or methods. DataSave takes SENCE_NORMAL and ORDER_MODE as defaults and posts CHANG_VOLUME
 * in an EventMessage when the volume changes. Some action strings carry a package-style prefix and
 * others are bare words.
 */
package com.cyleto.syx_car.datactrl;

public class ConstantDefine {
    /**
     * Each value is the constant's own name or a prefixed form of it, so values stay distinct only
     * as long as the names do.
     */
    public static final String INTENT_ACTION = "INTENT_ACTION";
    public static final String LOAD_FINISH = "LOAD_FINISH";
    public static final String SDCARD_INSERT = "SDCARD_INSERT";
    public static final String UDISK_INSERT = "UDISK_INSERT";
    public static final String SDCARD_PULLOUT = "SDCARD_PULLOUT";
    public static final String UDISK_PULLOUT = "UDISK_PULLOUT";
    public static final String UP_DEV_MUSIC_LIST = "UP_DEV_MUSIC_LIST";
    public static final String DEV_MUTE_EVE_MSG = "DEV_MUTE_EVE_MSG";
    public static final String BLUETOOTH_CONNECTION = "com.cyleto.rc.BLUETOOTHCONNECTION";
    public static final String BLUETOOTH_DISCONNECTION = "com.cyleto.rc.BLUETOOTHDISCONNECTION";
    public static final String MUSIC_PLAY_REP = "MUSICPLAYREP";
    public static final String NAV_PLAY_STATE = "NAV_PLAY_STATE";
    public static final String NAV_PLAY_BTN_STATE = "NAV_PLAY_BTN_STATE";
    public static final String CHANG_VOLUME = "CHANGVOLUME";
    public static final String COLOR_LAMP_MODE_ACTION = "COLOR_LAMP_MODE_ACTION";
    public static final String LIGHT_LAMP_MODE_ACTION = "LIGHT_LAMP_MODE_ACTION";
    public static final String ACTION_EQ_CHANGE = "ACTION_EQ_CHANGE";
    public static final String EQ_MODEL_TYPE = "EQ_MODEL_TYPE";
    public static final String EQ_CUSTOM_TYPE = "EQ_CUSTOM_TYPE";
    // 还原状态
    public static final int SENCE_NORMAL = 1;
    /**
     * Lamp scene states run from 1 to 3; DataSave.rgbMode starts at SENCE_NORMAL.
     */
    public static final int SENCE_OPEN = 2;
    public static final int SENCE_CLOSE = 3;
    // 顺序播放
    public static final int ORDER_MODE = 0;
    // 单曲播放
    public static final int SINGLE_MODE = 1;
    // 随机播放
    public static final int RANDOM_MODE = 2;
    // 文件播放
    public static final int FILE_MODE = 3;
    // 播放状态
    public static final String DEV_CURR_ISPLAY_SD_MUSIC = "DEV_CURR_ISPLAY_SD_MUSIC";
    /**
     * Paired SD and USB keys differ only in the device word, so the right one must be picked per
     * source.
     */
    public static final String DEV_CURR_ISPLAY_USB_MUSIC = "DEV_CURR_ISPLAY_USB_MUSIC";
    // 播放Item
    public static final String DEV_CURR_PLAY_USB_MUSIC = "DEV_CURR_PLAY_USB_MUSIC";
    public static final String DEV_CURR_PLAY_SD_MUSIC = "DEV_CURR_PLAY_SD_MUSIC";
    /**
     * A key string like the ones above; no number is attached to it.
     */
    public static final String DEV_BTN_STOP_STATE = "DEV_BTN_STOP_STATE";
    /**
     * Each preset holds eight values, one per band. The arrays are public and mutable, so a write
     * to an element is seen by every reader.
     */
    public static final int[] EQ_CLASICAL = {16, 15, 14, 13, 11, 12, 15, 15};
    public static final int[] EQ_JAZZ = {8, 7, 17, 20, 11, 10, 10, 15};
    public static final int[] EQ_POP = {11, 11, 12, 13, 14, 14, 11, 11};
    public static final int[] EQ_ROCK = {18, 13, 15, 14, 9, 14, 17, 17};
    /**
     * Every band is at 12, the same value DataSave uses to start its custom EQ arrays.
     */
    public static final int[] EQ_NORMAL = {12, 12, 12, 12, 12, 12, 12, 12};
    /**
     * Prefixed action names, in the same style as the Bluetooth connection strings above.
     */
    public static final String UP_PLAY_ALUBM_SONGNAME = "com.cyleto.rc.alubmsongname";
    public static final String SCAN_PERIPHERY_DEVICE = "com.cyleto.rc.SCANPERIPHERYDEVICE";
    public static final String THE_CONN_DIVICE = "com.cyleto.rc.THECONNDIVICE";
    public static final String SPP_THE_MATCHER_DEVICE = "com.cyleto.rc.SPPTHEMATCHERDEVICE";
    public static final String NATIVEPLAY_STATE = "com.cyleto.rc.NATIVEPLAY_STATE";
    /**
     * These two carry no prefix, unlike their neighbours.
     */
    public static final String SHOW_MAIN = "SHOW_MAIN";
    public static final String HANDSHAKE_TIMEOUT = "HANDSHAKE_TIMEOUT";
    public static final String BLUETOOTHA2DP_STATE = "com.cyleto.rc.BLUETOOTHA2DPSTATE";
    public static final String CONN_STABLE_BLE_AND_SPP = "com.cyleto.rc.CONNSTABLEBLEANDSPP";
}
