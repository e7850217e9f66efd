/*
 * One named module grouping its control entries and notification entries under a shared location.
 * BwObject.getBWmodule picks a module by name, then getBWCom and getBWNote pick entries inside it
 * by name.
 */
package com.syretix.power.model;

// 所有的模块  单个模块
// 帮顶同步名字的一个小标题
public class BWmodule {

    private String name;

    /**
     * Scans every entry and keeps the last name match, so with duplicate names the later entry
     * wins; returns null if none match. name must be non-null and the com array must be set.
     */
    public BWCom getBWCom(String name) {
        BWCom bwcom = null;
        for (BWCom com : this.com) {
            if (name.equals(com.getName())) {
                bwcom = com;
            }
        }
        return bwcom;
    }

    /**
     * Same rule as getBWCom, applied to the note array.
     */
    public BWNotify getBWNote(String name) {
        BWNotify bwNotify = null;
        for (BWNotify notify : this.note) {
            if (name.equals(notify.getName())) {
                bwNotify = notify;
            }
        }
        return bwNotify;
    }

    private BWCom com[];
    private BWNotify note[];
    private BWmoduleLocation location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BWCom[] getCom() {
        return com;
    }

    public void setCom(BWCom[] com) {
        this.com = com;
    }

    public BWNotify[] getNote() {
        return note;
    }

    public void setNote(BWNotify[] note) {
        this.note = note;
    }

    public BWmoduleLocation getLocation() {
        return location;
    }

    public void setLocation(BWmoduleLocation location) {
        this.location = location;
    }
}
