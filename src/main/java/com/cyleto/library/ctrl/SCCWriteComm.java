package com.cyleto.library.ctrl;

/**
 * A custom command channel: a name for setDeviceCustom and the short uuid written, e.g. "FFF3".
 */
public class SCCWriteComm {
    private String name;
    private String channel;

    public SCCWriteComm(String name, String channel) {
        this.name = name;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public String getChannel() {
        return channel;
    }
}
