package com.cyleto.library.ctrl;

/**
 * A custom notification channel: a name and the short uuid whose notifications are turned on.
 */
public class SCCNotifyComm {
    private String name;
    private String channel;

    public SCCNotifyComm(String name, String channel) {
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
