/*
 * String keys for music events. Every value except MUSIC_MODEL_STATE carries a MUSICFRAGMENT_
 * prefix that the field name lacks, so code matching on the text must use the value, not the field
 * name.
 */
package com.syretix.power.modelmark;

public class MusicModel {

    /**
     * 收到歌曲列表
     */
    public static final String MUSIC_LIST_NAME="MUSICFRAGMENT_MUSIC_LIST_NAME";
    /**
     * 收到歌曲列表改变的状态
     */
    public static final String MUSIC_LOCAL_CONTROL="MUSICFRAGMENT_MUSIC_LOCAL_CONTROL";
    /**
     * 收到歌曲改变
     */
    public static final String MUSIC_NAME="MUSICFRAGMENT_MUSIC_NAME";
    /**
     * 打开音乐源的指令成功
     */
    public static final String MUSIC_SOURCE_OPEN="MUSICFRAGMENT_MUSIC_SOURCE_OPEN";
    /**
     * 关闭音乐源的指令成功
     */
    public static final String MUSIC_SOURCE_CLOSE="MUSICFRAGMENT_MUSIC_SOURCE_CLOSE";
    /**
     * 音乐源状态改变
     */
    public static final String MUSIC_SOURCE_STATE="MUSICFRAGMENT_MUSIC_SOURCE_STATE";
    /**
     * 通知app更改音乐的状态 通知M25播放切歌
     */
    public static final String MUSIC_MODEL_STATE="MUSIC_MODEL_STATE";

    /**
     * 收到音乐，需要更新显示音乐
     */
    public static final String MUSIC_CONTENT="MUSICFRAGMENT_MUSIC_CONTENT";
}
