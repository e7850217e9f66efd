/*
 * Four integers of peripheral information held by BwObject. Fields that are never set read as 0,
 * so a 0 here cannot be told apart from a value that was never filled in.
 */
package com.syretix.power.model;

public class BWperipheralInfo {
    private int mainVersion;
    private int subVersion;
    private int chipInfo;
    private int comInfo;


    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }

    public int getChipInfo() {
        return chipInfo;
    }

    public void setChipInfo(int chipInfo) {
        this.chipInfo = chipInfo;
    }

    public int getComInfo() {
        return comInfo;
    }

    public void setComInfo(int comInfo) {
        this.comInfo = comInfo;
    }
}
