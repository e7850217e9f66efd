package com.cyleto.library.business;

/**
 * Through ISCCBase, implementations get setTransform, which SCCMusicCtrl overrides to receive its
 * DataTransform. Most commands come in pairs: one form takes a request ID and one does not.
 */
public interface CyletoDeviceFm extends ISCCBase {
    //===========================FM===========================

    /**
     * 设置FM模式
     */
    void setFmMode();

    /**
     * 设置FM模式
     * @param requestId 指定requestId
     */
    void setFmMode(int requestId);

    /**
     * 开始搜索
     */
    void startSearch();

    /**
     * 开始搜索
     * @param requestId 指定requestId
     */
    void startSearch(int requestId);

    /**
     * 停止搜索
     */
    void stopSearch();

    /**
     * 停止搜索
     * @param requestId 指定requestId
     */
    void stopSearch(int requestId);

    /**
     * 查询FM信息
     */
    void getFmList();

    /**
     * Request-ID form of getFmList.
     */
    void getFmList(int requestId);

    /**
     * 设置当前频率
     *
     * @param point 频率
     */
    void setCurrPoint(float point, int requestId);

    /**
     * 设置当前频率
     *
     * @param point 频率
     */
    void setCurrPoint(float point);

    /**
     * getCurrPonit
     */
    void getCurrPonit(int requestId);

    /**
     * getCurrPonit
     */
    void getCurrPonit();

    /**
     * set Current Channel
     */
    void setCurrChannel(int channel, int requestId);

    /**
     * set Current Channel
     */
    void setCurrChannel(int channel);

    /**
     * getCurrChannel
     * 获取当前频道
     */
    void getCurrChannel(int requestId);

    /**
     * getCurrChannel
     * 获取当前频道
     */
    void getCurrChannel();

    /**
     * set am mode
     */
    void setAmMode();

    /**
     * playState
     */
    void playState(int requestId);

    /**
     * playState
     */
    void playState();

    /**
     * 上一频道
     *
     * @param requestId requestId
     */
    void prevFrq(int requestId);

    void prevFrq();

    /**
     * 上一频率按下
     *
     * @param requestId requestId
     */
    void prevFrqLongDown(int requestId);

    /**
     * Begins a long press for the previous frequency, which prevFrqLongUp ends.
     */
    void prevFrqLongDown();

    /**
     * 频率抬起
     *
     * @param requestId requestId
     */
    void prevFrqLongUp(int requestId);

    void prevFrqLongUp();

    /**
     * Declared only without a request ID.
     */
    void fmBand();

    /**
     * 下一频道
     */
    void nextFrq(int requestId);

    void nextFrq();

    /**
     * 下一频率按下
     *
     * @param requestId requestId
     */
    void nextFrqLongDown(int requestId);

    /**
     * Begins a long press for the next frequency, which nextFrqLongUp ends.
     */
    void nextFrqLongDown();

    /**
     * 频率抬起
     *
     * @param requestId requestId
     */
    void nextFrqLongUp(int requestId);

    void nextFrqLongUp();


    /**
     * get am list
     */
    void getAmList();

    /**
     * get am search
     */
    void getAmSearch();

    /**
     * get Current am point
     */
    void getCurrentAmPoint();

    /**
     * set am  point
     */
    void setCurrentAmPoint(float point);

    /**
     * 获取FM数量
     * get FM Total
     */
    void getFmTotal(int requestId);

    void getFmTotal();

    /**
     * get Search
     */
    void getSearch(int requestId);

    void getSearch();
}
