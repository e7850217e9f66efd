/*
 * String keys for AUX events; each value is the field name itself.
 */
package com.syretix.power.modelmark;

public class AuxModel {
    /**
     * 收到AUX状态改变状态
     */
    public static final String AUX_MODEL_STATE="AUX_MODEL_STATE";
    public static final String AUX_VOLUME="AUX_VOLUME";

}
