/*
 * Plain holder for one song, filled through setters and read through getters. Nothing is checked
 * or derived, so each field keeps its Java default (0 or null) until its setter is called.
 */
package com.cyleto.syx_car.entity;

/**
 * One song of the phone's media library. id is its MediaStore id, pictureID its album id.
 */
public class MP3Info {
    private int id;
    private String name;
    private String singerName;
    private String url;
    private long pictureID;
    private long allSongIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPictureID() {
        return pictureID;
    }

    public void setPictureID(long pictureID) {
        this.pictureID = pictureID;
    }

    public void setAllSongIndex(long allSongIndex) {
        this.allSongIndex = allSongIndex;
    }
}
