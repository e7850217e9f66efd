/*
 * String keys for main-screen state and sync-finished events, each value equal to its field name.
 */
package com.syretix.power.modelmark;

public class MainModel {

    /**
     * 收到主界面状态改变状态
     */
    public static final String CURRENT_STATE="CURRENT_STATE";

    /**
     * 同步完成
     */
    public static final String SYNC_FINISH="SYNC_FINISH";
}
