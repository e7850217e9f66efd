package com.syretix.power.callback;

import java.util.HashMap;

/**
 * Receives every command from SyretixPowerControl as an order name plus either a parameter map or
 * raw bytes.
 */
public interface SendOrderCallback {
    void onSendOrder(String order, HashMap params);

    void onSendOrder(String order, byte[] data);
}
