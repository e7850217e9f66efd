package com.cyleto.library.bean;

import java.io.Serializable;

/**
 * A track of the device's USB stick or SD card: its number and its name.
 */
public class MusicNameInfo implements Serializable {
    private int track;
    private String musicName;

    public int getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }
}
