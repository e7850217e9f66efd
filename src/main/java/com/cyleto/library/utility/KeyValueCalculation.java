package com.cyleto.library.utility;

import com.cyleto.library.constant.SCCAction;

/**
 * The key value of a press event: the key code with the event's bits.
 */
public class KeyValueCalculation {

    public static byte shortPress(byte key) {
        return (byte) (SCCAction.KEY_SHORT_PRESS_VALUE_BASEE | key);
    }

    public static byte longPressDown(byte key) {
        return (byte) (SCCAction.KEY_LONG_PRESS_VALUE_DOWN | key);
    }

    public static byte longPressUp(byte key) {
        return (byte) (SCCAction.KEY_LONG_PRESS_VALUE_UP | key);
    }
}
