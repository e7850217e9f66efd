/*
 * One string key for volume-level events, its value equal to the field name as spelled.
 */
package com.syretix.power.modelmark;

public class VolumeModel {

    /*
     * 收到音量大小
     */
    public static final String VOLUME_LEVE="VOLUME_LEVE";

}
