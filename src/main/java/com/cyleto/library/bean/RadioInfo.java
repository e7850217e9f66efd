package com.cyleto.library.bean;

import java.io.Serializable;

/**
 * The device's station list: the count it announced and the frequency points.
 */
public class RadioInfo implements Serializable {
    private int frqSum;
    private Float[] frqPoint;

    public int getFrqSum() {
        return frqSum;
    }

    public void setFrqSum(int frqSum) {
        this.frqSum = frqSum;
    }

    public Float[] getFrqPoint() {
        return frqPoint;
    }

    public void setFrqPoint(Float[] frqPoint) {
        this.frqPoint = frqPoint;
    }
}
