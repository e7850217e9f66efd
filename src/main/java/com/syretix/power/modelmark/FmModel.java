/*
 * String keys for FM content and search-state events, each value equal to its field name.
 */
package com.syretix.power.modelmark;

public class FmModel {

    /**
     * 收到文件夹内容
     */
    public static final String FM_CONTENT="FM_CONTENT";

    /**
     *  搜索到的FM状态
     */
    public static final String FM_SEARCH_STATE="FM_SEARCH_STATE";
}
