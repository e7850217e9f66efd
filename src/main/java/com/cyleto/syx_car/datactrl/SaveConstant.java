/*
 * String keys for lamp colour, degree and light values and for a reconnect address, with no logic.
 */
package com.cyleto.syx_car.datactrl;

public class SaveConstant {
    public static final String COLOR_RGBS = "COLOR_RGBS";
    public static final String COLOR_DEGREE = "COLOR_DEGREE";
    public static final String LIGHT_RGBS = "LIGHT_RGBS";
    public static final String LAMP_LIGHT = "LAMP_LIGHT";
    public static final String RECONNECT_ADDRESS = "RECONNECT_ADDRESS";
}
