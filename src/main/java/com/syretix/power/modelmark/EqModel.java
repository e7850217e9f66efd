/*
 * String keys for EQ settings, each value equal to its field name.
 */
package com.syretix.power.modelmark;

public class EqModel {


    public static final String EQ_MODEL_TYPE="EQ_MODEL_TYPE";

    public static final String EQ_CUSTOM_TYPE="EQ_CUSTOM_TYPE";
}
