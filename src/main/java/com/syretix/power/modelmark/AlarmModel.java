/*
 * String keys for alarm events, each value equal to its field name.
 */
package com.syretix.power.modelmark;

public class AlarmModel {

    /**
     * 收到闹钟改变状态
     */
    public static final String ALARM_STATE="ALARM_STATE";

    /**
     * 闹钟内容
     */
    public static final String ALARM_CONTENT="ALARM_CONTENT";
}
