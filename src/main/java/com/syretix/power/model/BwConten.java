/*
 * One named item of a control or notification entry: a key, its BWrang and an int.
 * BWNotify.getConten_ matches on the key, so the key must be set before such a lookup.
 */
package com.syretix.power.model;

public class BwConten {
    //具体内容
    private String key;
    private BWrang rang;
    //在表示这个数值内容是否有值的时候有用，此文件可忽略
    private int val;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public BWrang getRang() {
        return rang;
    }

    public void setRang(BWrang rang) {
        this.rang = rang;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }


}
