/*
 * Four integers that a BwConten carries for parsing its data. The class only stores them and
 * checks nothing, so min is not kept below max, and loc and len are not bounded by any buffer
 * size.
 */
package com.syretix.power.model;

/**
 * 描述: 用于后面数据的解析
 *
 */
public class BWrang {
    private int loc;
    private int len;
    private int min;
    private int max;

    public int getLoc() {
        return loc;
    }
    public void setLoc(int loc) {
        this.loc = loc;
    }
    public int getLen() {
        return len;
    }
    public void setLen(int len) {
        this.len = len;
    }
    public int getMin() {
        return min;
    }
    public void setMin(int min) {
        this.min = min;
    }
    public int getMax() {
        return max;
    }
    public void setMax(int max) {
        this.max = max;
    }
}
