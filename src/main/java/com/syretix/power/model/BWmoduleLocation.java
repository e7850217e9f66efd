/*
 * Four strings, with no checks on them, that BWmodule, BWCom and BWNotify each hold to point at
 * the service their data belongs to.
 */
package com.syretix.power.model;

//用于指向下文的服务
public class BWmoduleLocation {

    /**
     * Paired with service below; nothing here checks that the two strings belong together.
     */
    private String character;
    private String service;
    //设备的特殊数据 没用的可以忽略  标识读取的内容要发送的服务及头部
    private String SSPhead;
    //模块的名字  在手机app上的模块名字
    private String modleName;

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getModleName() {
        return modleName;
    }

    public void setModleName(String modleName) {
        this.modleName = modleName;
    }

    public String getSSPhead() {
        return SSPhead;
    }

    public void setSSPhead(String SSPhead) {
        this.SSPhead = SSPhead;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
