package com.cyleto.library.business;

/**
 * Through ISCCBase, implementations get their DataTransform via setTransform. Only setScene has an
 * overload without a request ID; every other light command takes one.
 */
public interface CyletoDeviceLight extends ISCCBase {
    //==============================灯控======================================================

    /**
     * 设置LED屏场景控制
     *
     * @param index     场景Index: 0 -> n
     * @param requestId 该命令请请求的ID
     */
    void setScene(int index, int requestId);

    /**
     * 设置LED屏场景控制
     *
     * @param index 场景Index: 0 -> n
     */
    void setScene(int index);

    /**
     * 获取LED屏当前播放
     *
     * @param requestId 该命令请请求的ID
     */
    void getScene(int requestId);

    /**
     * 切换至RGB灯模式
     *
     * @param value     RGB灯模式
     * @param requestId 该命令请请求的ID
     */
    void setRgbMode(int value, int requestId);

    /**
     * 获取当前RGB模式
     *
     * @param requestId 该命令请请求的ID
     */
    void getRgbMode(int requestId);

    /**
     * 设置RGBW值
     *
     * @param R         红
     * @param G         绿
     * @param B         蓝
     * @param W         白
     * @param requestId 该命令请请求的ID
     */
    void setRgbwVal(int R, int G, int B, int W, int requestId);

    /**
     * 获取RGBW值
     *
     * @param requestId 该命令请请求的ID
     */
    void getRgbwVal(int requestId);

    /**
     * 获取灯控开关DEV_LIGHT_SWITCH
     *
     * @param requestId 该命令请请求的ID
     */
    void getLightSwitch(int requestId);

    /**
     * 设置灯控开关DEV_LIGHT_SWITCH
     *
     * @param value     0、1、2、3、4、5
     * @param requestId 该命令请请求的ID
     */
    void setLightSwitch(int value, int requestId);
}
