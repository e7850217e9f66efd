package com.cyleto.library.business;

/**
 * Implemented by SCCMusicCtrl, which turns each method into one protocol command. Each command has
 * a form with a request ID and one without, and SCCMusicCtrl's form without passes 0. setTransform
 * comes from ISCCBase. SCCMusicCtrl overrides it and needs it called before any command.
 */
public interface CyletoDeviceMusic extends ISCCBase {


    //==============================音频类命令======================================================

    /**
     * 切换至BT模式
     * this is use for switch mode to bt mode [ if,you set switch '0', will switch bt mode ]
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void setBluetoothMode(int requestId);

    /**
     * 切换至BT模式
     * this is use for switch mode to bt mode [ if,you set switch '0', will switch bt mode ]
     *
     */
    void setBluetoothMode();

    /**
     * 获取播放状态：播放、暂停、停止等
     * 此状态查询只在SD卡模式和USB模式中开放
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getPlayState(int requestId);

    /**
     * 获取播放状态：播放、暂停、停止等
     * 此状态查询只在SD卡模式和USB模式中开放
     *
     */
    void getPlayState();

    /**
     * 播放当前模式的第一曲
     * this is use for play or pause by no paremeter
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void playState(int requestId);

    /**
     * 播放当前模式的第一曲
     * this is use for play or pause by no paremeter
     *
     */
    void playState();

    /**
     * 停止播放
     * this is use for stop play
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void stopPlay(int requestId);

    /**
     * 停止播放
     * this is use for stop play
     *
     */
    void stopPlay();

    /**
     * this is use for play prev music
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void prevMusic(int requestId);

    /**
     * this is use for play prev music
     */
    void prevMusic();

    /**
     * this is use for play prev music
     */
    void prevMusicLongDown(int requestId);

    /**
     * this is use for play prev music
     */
    void prevMusicLongDown();

    /**
     * this is use for play prev music
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void prevMusicLongUp(int requestId);

    /**
     * this is use for play prev music
     */
    void prevMusicLongUp();

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void nextMusic(int requestId);

    /**
     * this is use for play next music
     */
    void nextMusic();

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void nextMusicLongDown(int requestId);

    /**
     * this is use for play next music
     */
    void nextMusicLongDown();

    /**
     * this is use for play next music
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void nextMusicLongUp(int requestId);

    /**
     * this is use for play next music
     */
    void nextMusicLongUp();

    /**
     * 切换至SD模式
     * this is use for switch mode to tf mode [ if,you set switch '2', will switch sf mode ]
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void setSdCardMode(int requestId);

    /**
     * 切换至SD模式
     * this is use for switch mode to tf mode [ if,you set switch '2', will switch sf mode ]
     */
    void setSdCardMode();

    /**
     * 切换至USB模式
     * this is use for switch mode to usb mode [ if,you set switch '1', will switch usb mode ]
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void setUsbMode(int requestId);

    /**
     * 切换至USB模式
     * this is use for switch mode to usb mode [ if,you set switch '1', will switch usb mode ]
     *
     */
    void setUsbMode();

    /**
     * 获取音乐列表
     * get Media list
     *
     * @param startIndex start number the App want to obtain the mediaName
     * @param endIndex   end number the App want to obtain the mediaName
     * @param requestId  该命令请请求的ID
     *
     */
    void getMusicList(int startIndex, int endIndex, int requestId);

    /**
     * 获取音乐列表
     * get Media list
     *
     * @param startIndex start number the App want to obtain the mediaName
     * @param endIndex   end number the App want to obtain the mediaName
     *
     */
    void getMusicList(int startIndex, int endIndex);

    /**
     * 获取指定音乐名字
     * get MediaName
     *
     * @param index     the number of the mediaName
     * @param requestId 该命令请请求的ID
     *
     */
    void getSpecifyMusicName(int index, int requestId);

    /**
     * 获取指定音乐名字
     * get MediaName
     *
     * @param index the number of the mediaName
     *
     */
    void getSpecifyMusicName(int index);

    /**
     * 获取当前音乐名字
     * get MediaName
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getCurrentPlayMusic(int requestId);

    /**
     * 获取当前音乐名字
     * get MediaName
     *
     */
    void getCurrentPlayMusic();

    /**
     * 获取音乐信息
     * get Movie Info(format, file size, bit rate, sampling ralte, length...)
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getMusicInfo(int requestId);

    /**
     * 获取音乐信息
     * get Movie Info(format, file size, bit rate, sampling ralte, length...)
     *
     */
    void getMusicInfo();

    /**
     * 获取当前正在播放的音乐
     * get Current playing number
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getCurrentPlayNum(int requestId);

    /**
     * 获取当前正在播放的音乐
     * get Current playing number
     *
     */
    void getCurrentPlayNum();

    /**
     * 切换播放的歌曲
     * set Current playing number
     *
     * @param number    numbers you want to switch
     * @param requestId 该命令请请求的ID
     */
    void setCurrentPlayNum(int number, int requestId);

    /**
     * 切换播放的歌曲
     * set Current playing number
     *
     * @param number numbers you want to switch
     */
    void setCurrentPlayNum(int number);

    /**
     * 获取当前音乐正在播放的时间
     * get Current Play Time
     */
    void getCurrentPlayTime();

    /**
     * 获取当前音乐正在播放的时间
     * get Current Play Time
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getCurrentPlayTime(int requestId);

    /**
     * 获取总共所有歌曲的播放时间
     * get Current Play Time
     */
    void getCurrentPlayTotalTime();

    /**
     * 获取总共所有歌曲的播放时间
     * get Current Play Time
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getCurrentPlayTotalTime(int requestId);

    /**
     * 获取总共多少歌曲
     * get numbers total
     */
    void getTotalTrack();

    /**
     * 获取总共多少歌曲
     * get numbers total
     *
     * @param requestId 该命令请请求的ID
     *
     */
    void getTotalTrack(int requestId);

    /**
     * get Rep Mode
     *
     * @param requestId requestId
     */
    void getRepMode(int requestId);

    /**
     * In SCCMusicCtrl, getting and setting the repeat mode share BT_REP_MODE. The query carries no
     * payload, and the setter carries the mode.
     */
    void getRepMode();

    /**
     * set Rep Mode
     *
     * @param mode      0 单曲循环 1 聚集循环
     * @param requestId requestId
     */
    void setRepMode(int mode, int requestId);

    /**
     * SCCMusicCtrl does not range-check the mode; 0 and 1 are the documented values.
     */
    void setRepMode(int mode);

    /**
     * get RhythState
     *
     * @param requestId requestId
     */
    void getRhythState(int requestId);

    /**
     * In SCCMusicCtrl this sends BT_RHYTHM_STATUS with no payload.
     */
    void getRhythState();

    /**
     * set RhythState
     *
     * @param isOn      true 开启，false 关闭
     * @param requestId requestId
     */
    void setRhythState(boolean isOn, int requestId);

    /**
     * In SCCMusicCtrl, true is sent as 0x01 and false as 0x00.
     */
    void setRhythState(boolean isOn);


    /**
     * 主动获取当前播放信息
     */
    void getCurrentInfo();

    /**
     * 主动获取当前播放信息
     *
     * @param requestId requestId
     */
    void getCurrentInfo(int requestId);
}
