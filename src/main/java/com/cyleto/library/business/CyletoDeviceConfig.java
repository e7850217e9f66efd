package com.cyleto.library.business;

/**
 * 配置信息接口
 * 提供设置、获取配置等功能
 *
 */
public interface CyletoDeviceConfig {
    /**
     * 获取模式信息
     * 提供的信息包括：当前模式、播放状态、是否静音、音量、循环模式、节奏灯开关
     * 如果在SDC模式下，将提供：当前文件夹名、当前音乐序号、音乐等时间等
     * 如果在BT模式下，将提供：配对状态、通话状态等
     *
     * @param requestId 该命令的请求Id
     *
     */
    void getCurModeInfo(int requestId);

    /**
     * 获取模式信息
     */
    void getCurModeInfo();

    /**
     * 震动
     * @param requestId 该命令的请求Id
     */
    void shake(int requestId);

    /**
     * 震动
     * @param shakes 力度
     *               1：轻微
     *               2：中等
     *               3：强烈
     * @param requestId 该命令的请求Id
     */
    void shake(int shakes, int requestId);

    /**
     * 获取按键事件
     *
     * @param requestId 该命令的请求Id
     */
    void getDeviceKeyVal(int requestId);

    /**
     * 获取按键事件
     */
    void getDeviceKeyVal();

    /**
     * 设置事件按键
     *
     * @param setKeyBelowValue byte
     * @param requestId        该命令的请求Id
     *
     */
    void setDeviceKey(byte setKeyBelowValue, int requestId);

    /**
     * 设置事件按键
     *
     * @param setKeyBelowValue
     *          3：下一首
     *          2：上一首
     *          4：下一个rythm
     *          5：上一个rythm
     *          7：呼吸灯开关
     *          8：切换模式
     *          9：next_preset
     *          10：prev_preset
     *          11：闪灯开关
     *          12：波形开关
     *          13：获取rythm
     *          14：设置呼吸灯
     *          15：设置闪灯模式
     *          16：设置wave mode。
     */
    void setDeviceKey(byte setKeyBelowValue);

    /**
     * 获取当前设备状态
     * 主要包括四个状态： 0 停止 1 播放 2 暂停 3 录音
     *
     * @param requestId 该命令的请求Id
     */
    void getDeviceState(int requestId);

    /**
     * 获取当前设备状态
     * 主要包括四个状态： 0 停止 1 播放 2 暂停 3 录音
     */
    void getDeviceState();

    /**
     * 短按
     *
     * @param key       key
     * @param requestId requestId
     */
    void shortPress(byte key, int requestId);

    /**
     * Variant without a request ID. SCCMusicCtrl sends its short presses through the
     * KeyValueCalculation helper of the same name, using key codes 1 for play, 19 for stop, 4 for
     * previous and 5 for next.
     */
    void shortPress(byte key);

    /**
     * 普通按键
     *
     * @param key       key
     * @param requestId requestId
     */
    void normalPress(byte key, int requestId);

    /**
     * A separate press type from shortPress; both take a byte key code.
     */
    void normalPress(byte key);

    /**
     * longPressDown key
     *
     * @param key       key
     * @param requestId requestId
     */
    void longPressDown(byte key, int requestId);

    /**
     * Begins a long press, which should be followed by longPressUp on the same key. SCCMusicCtrl
     * long-presses codes 2 and 3 for previous and next, the same numbers setDeviceKey lists for
     * previous and next.
     */
    void longPressDown(byte key);

    /**
     * longPressUp key
     *
     * @param key       key
     * @param requestId requestId
     */
    void longPressUp(byte key, int requestId);

    /**
     * Ends a long press started by longPressDown. The key must match the one that was pressed
     * down.
     */
    void longPressUp(byte key);

    /**
     * 设置事件控制模式
     *
     * @param controlSwitch 控制模式
     *                   0   本地控制
     *                   1   遥控控制
     * @param requestId    该命令的请求Id
     *
     */
    void setModeState(int controlSwitch, int requestId);

    /**
     * 设置事件控制模式
     * 0   本地控制
     * 1   遥控控制
     *
     * @param controlSwitch 控制模式
     */
    void setModeState(int controlSwitch);

    /**
     * 获取事件控制模式
     *
     * @param requestId 该命令的请求Id
     */
    void getModeState(int requestId);

    /**
     * 获取事件控制模式
     */
    void getModeState();

    /**
     * 切换模式
     *
     * @param mode      模式
     * @param requestId 该命令的请求Id
     */
    void switchMode(int mode, int requestId);

    /**
     * 切换模式
     *
     * @param mode 模式
     */
    void switchMode(int mode);

    /**
     * 获取系统时间
     *
     * @param requestId requestId
     */
    void getSystemTime(int requestId);

    /**
     * 获取电池电量信息
     *
     * @param requestId 该命令的请求Id
     */
    void getDeviceVoltage(int requestId);

    /**
     * 获取电池电量信息
     *
     */
    void getDeviceVoltage();

    /**
     * 读取自定义数据
     * @param flag           标志名
     * @param requestId   要使用的requestId
     */
    void getDeviceCustom(final String flag, final int requestId);

    /**
     * 获取遥控器回复的校验数据
     * @param requestId   要使用的requestId
     */
    void getAck(final int requestId);

    /**
     * 设置校验数据
     *
     * @param ack       校验数据
     * @param requestId 要使用的requestId
     */
    void setAck(byte ack, int requestId);

    /**
     * hand shake
     *
     * @param type      类型
     *                  |  0：关闭
     *                  |  1：点亮
     *                  |  2：闪烁
     *                  |  3：自定义强度
     * @param requestId requestId
     *
     */
    void setHandShake(byte[] type, int requestId);


    /**
     * 设置音量
     *
     * @param volume
     *               0->100
     * @param requestId   要使用的requestId
     *
     */
    void setVolume(int volume, int requestId);

    /**
     * 设置音量
     * @param volume
     *               0->100
     */
    void setVolume(int volume);

    /**
     * 获取音量
     *
     * @param requestId   要使用的requestId
     *
     */
    void getVolume(int requestId);

    /**
     * 获取音量
     */
    void getVolume();

    /**
     * set Test
     *
     * @param state     state
     * @param requestId requestId
     */
    void deviceTestBox(int state, int mt21718TestValue, int resetWifiType, int testValue, int requestId);

    //=============================获取软件版本=========================================================

    /**
     * 获取软件版本
     *
     * @param requestId 该命令的请求Id
     */
    void getSoftWareVersion(int requestId);

    /**
     * 获取软件版本
     */
    void getSoftWareVersion();

    /**
     * 获取系统空间配置
     *
     * @param requestId 该命令的请求Id
     */
    void getSubCfg(int requestId);

    /**
     * 获取配置
     *
     * @param requestId requestId
     */
    void getConfig(final int requestId);

    /**
     * 握手
     *
     * @param requestId requestId
     */
    void getHandShake(int requestId);

    /**
     * 心跳
     *
     * @param requestId requestId
     */
    void getHeartBeat(int requestId);

    /**
     * Signal
     *
     * @param requestId requestId
     */
    void getSignalLevel(int requestId);

    /**
     * mtu_state
     *
     * @param requestId requestId
     */
    void getMtueState(int requestId);


    /**
     * mtu_state
     *
     * @param state     state
     * @param requestId requestId
     */
    void setMtueState(byte state, int requestId);

    /**
     * 获取型号
     *
     * @param requestId requestId
     */
    void getProduceName(int requestId);

    /**
     * 获取A2DP状态
     *
     * @param requestId requestId
     */
    void getA2dpState(int requestId);

    /**
     * 获取A2DP状态
     */
    void getA2dpState();

    /**
     * 设置蓝牙名字
     * set bLe name
     *
     * @param name      name
     * @param requestId requestId
     */
    void setDeviceName(String name, int requestId);

    /**
     * 设置自定义数据
     */
    void setDeviceCustom(String data, byte[] sum, int requestId);

    /**
     * 设置系统时间
     */
    void setSystemTime(byte[] time, int requestId);

    /**
     * 关机
     */
    void setShutDown(int requestId);

    /**
     * 关机
     */
    void setShutDown();

    /**
     * 获取所有可修改属性
     */
    void getSubCfg();

    /**
     * 获取当前播放状态
     */
    void getCurrentPlayState(int requestId);

    /**
     * 获取当前播放状态
     */
    void getCurrentPlayState();
}
