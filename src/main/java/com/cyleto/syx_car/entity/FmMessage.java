/*
 * Carries one event as an action name, an optional object payload and an int argument; the
 * constants are the action names. Each constructor sets only what it takes, so when they are not
 * given the object stays null and arge stays -1.
 */
package com.cyleto.syx_car.entity;

public class FmMessage {
    public static final String CHOOSE_FREQUENCY = "FM_CHOOSE_FREQUENCY";
    public static final String UP_FM_LIST_DATA = "UP_FM_LIST_DATA";
    public static final String UP_AM_LIST_DATA = "UP_AM_LIST_DATA";
    public static final String UP_FAVORITE_STATE = "UP_FAVORITE_STATE";
    public static final String CURRNET_FRQ_CHANGE = "CURRNET_FRQ_CHANGE";
    public static final String CURRNET_FRQ_CHANGE_DATA = "CURRNET_FRQ_CHANGE_DATA";
    String action;
    Object object;
    /**
     * -1 means no argument was set, because every constructor without an arge parameter leaves
     * this default in place.
     */
    int arge=-1;

    public FmMessage() {
    }

    public FmMessage(String action) {
        this.action = action;
    }

    public FmMessage(String action, Object object) {
        this.action = action;
        this.object = object;
    }

    public FmMessage(String action, Object object, int arge) {
        this.action = action;
        this.object = object;
        this.arge = arge;
    }

    public FmMessage(String action, int arge) {
        this.action = action;
        this.arge = arge;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getArge() {
        return arge;
    }

    public void setArge(int arge) {
        this.arge = arge;
    }
}
