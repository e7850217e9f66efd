package com.syretix.power.modelmark;

public class VersionModel {

    /**
     * The value has a SYRETIX_ prefix that the field name lacks.
     */
    public static final String DEVICE_INFO="SYRETIX_DEVICE_INFO";
}
