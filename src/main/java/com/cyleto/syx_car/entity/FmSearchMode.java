package com.cyleto.syx_car.entity;

/**
 * One station found by a search: its name and its frequency point.
 */
public class FmSearchMode {
    private String name;
    private float point;

    public void setName(String name) {
        this.name = name;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }
}
