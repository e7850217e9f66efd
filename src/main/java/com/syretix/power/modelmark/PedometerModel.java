/*
 * One string key for pedometer step content; its value drops the underscore that the field name
 * has before CONTENT.
 */
package com.syretix.power.modelmark;

public class PedometerModel {
    public static final String PEDOMETER_STEP_CONTENT="PEDOMETER_STEPCONTENT";
}
