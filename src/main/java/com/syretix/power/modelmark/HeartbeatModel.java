/*
 * One string key for heartbeat content; its value differs from the field name, so matching by text
 * must use the value.
 */
package com.syretix.power.modelmark;

public class HeartbeatModel {

    public static final String HEARTBEAT_CONTENT="HEARTBEAT_HBCONTENT";
}
