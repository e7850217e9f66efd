/*
 * Two string keys marking the start and end of a firmware update, each equal to its field name.
 */
package com.syretix.power.modelmark;

/**
 * 固件升级通知
 */
public class OTAModel {

    public static final String OTA_START="OTA_START";
    public static final String OTA_END="OTA_END";

}
