/*
 * Holds one notification entry of a module, like BWCom but without the byte buffer.
 * BWmodule.getBWNote selects it by name, and getConten_ then selects one of its BwConten entries
 * by key, so a lookup runs module, then notification, then content.
 */
package com.syretix.power.model;

//通知内容
public class BWNotify {
    private String controller;
    private String name;
    private String des;
    private String comment;
    private BwConten[] content;
    private BWmoduleLocation location;

    // 控制状态，触发模式
    public String getController() {
        return controller;
    }
    public void setController(String controller) {
        this.controller = controller;
    }
    // 通知类型
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    // 描述什么
    public String getDes() {
        return des;
    }
    public void setDes(String des) {
        this.des = des;
    }
    // 除去描述的解析
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    // 通知内容
    public BwConten[] getContent() {
        return content;
    }
    /**
     * Linear scan that keeps the last entry whose key matches, not the first, and returns null
     * when none does. content must have been set and each entry's key must be non-null, since the
     * loop calls equals on the entry's key; a null keyName just never matches.
     */
    public BwConten getConten_(String keyName) {
        BwConten found = null;
        for (BwConten item : content) {
            String key = item.getKey();
            if (key.equals(keyName)) {
                found = item;
            }
        }
        return found;
    }
    public void setContent(BwConten[] content) {
        this.content = content;
    }
    // 此内容所在的模块
    public BWmoduleLocation getLocation() {
        return location;
    }
    public void setLocation(BWmoduleLocation location) {
        this.location = location;
    }


}
