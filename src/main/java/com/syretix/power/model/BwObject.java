/*
 * Root of the model: version and peripheral fields plus the array of modules. Callers go from here
 * to a module by name, then to a BWCom or BWNotify by name, then to a BwConten by key. Each step
 * is a linear scan that returns null when nothing matches.
 */
package com.syretix.power.model;

/**
 * 说明:定义序列化对象类
 */
public class BwObject {
    private String OTAUrl;
    private int protocolVersion;
    private BWperipheralInfo peripheralInfo;
    // 所有的模块
    private BWmodule module[];

    public BWmodule[] getModule() {
        return module;
    }

    public void setModule(BWmodule[] module) {
        this.module = module;
    }

    public String getOTAUrl() {
        return OTAUrl;
    }

    public void setOTAUrl(String OTAUrl) {
        this.OTAUrl = OTAUrl;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public BWperipheralInfo getPeripheralInfo() {
        return peripheralInfo;
    }

    public void setPeripheralInfo(BWperipheralInfo peripheralInfo) {
        this.peripheralInfo = peripheralInfo;
    }


    //传入此模块的名字 获取到模块
    public BWmodule getBWmodule(String module) {
        BWmodule bwModule = null;
        for (BWmodule m : this.module) {
            if (module.equals(m.getName())) {
                bwModule = m;
            }
        }
        return bwModule;
    }

}
