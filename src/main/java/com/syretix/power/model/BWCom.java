/*
 * Plain holder for one control entry of a module: text fields, its content entries, a byte buffer
 * and the location it targets. BWmodule.getBWCom finds an instance by comparing its name, so the
 * name is its lookup key within a module.
 */
package com.syretix.power.model;

//控制内容
public class BWCom {
    private String controller;
    private String name;
    private String des;
    private String comment;
    private BwConten content[];
    /**
     * Starts as 20 zero bytes. setValue stores the caller's array reference, so the length need
     * not stay 20, and later changes to that array show through getValue.
     */
    private byte value[] = new byte[20];
    private BWmoduleLocation location;

    //控制方式(读写等)
    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDes() {
        return des;
    }
    public void setDes(String des) {
        this.des = des;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public BwConten[] getContent() {
        return content;
    }
    public void setContent(BwConten[] content) {
        this.content = content;
    }
    public byte[] getValue() {
        return value;
    }
    public void setValue(byte[] value) {
        this.value = value;
    }
    public BWmoduleLocation getLocation() {
        return location;
    }
    public void setLocation(BWmoduleLocation location) {
        this.location = location;
    }
}
