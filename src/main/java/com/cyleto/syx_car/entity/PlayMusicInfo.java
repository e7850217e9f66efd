/*
 * Holds five int values about music playback, each with a getter and a setter, and all starting at
 * 0. toString lists them in declaration order as name=value; a new object gives
 * PlayMusicInfo{music_count_time=0, music_time=0, music_isopen=0, music_index=0, music_count=0}.
 */
package com.cyleto.syx_car.entity;

public class PlayMusicInfo {

    private int music_count_time;
    private int music_time;
    /**
     * Stored as an int, so any value is accepted; nothing here limits it to 0 or 1.
     */
    private int music_isopen;
    private int music_index;
    private int music_count;

    @Override
    public String toString() {
        return "PlayMusicInfo{" +
                "music_count_time=" + music_count_time +
                ", music_time=" + music_time +
                ", music_isopen=" + music_isopen +
                ", music_index=" + music_index +
                ", music_count=" + music_count +
                '}';
    }

    public int getMusic_count_time() {
        return music_count_time;
    }

    public void setMusic_count_time(int music_count_time) {
        this.music_count_time = music_count_time;
    }

    public int getMusic_time() {
        return music_time;
    }

    public void setMusic_time(int music_time) {
        this.music_time = music_time;
    }

    public int getMusic_isopen() {
        return music_isopen;
    }

    public void setMusic_isopen(int music_isopen) {
        this.music_isopen = music_isopen;
    }

    public int getMusic_index() {
        return music_index;
    }

    public void setMusic_index(int music_index) {
        this.music_index = music_index;
    }

    public int getMusic_count() {
        return music_count;
    }

    public void setMusic_count(int music_count) {
        this.music_count = music_count;
    }
}
