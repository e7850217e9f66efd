package com.cyleto.library.callback;

/**
 * Told when a write to the device has completed.
 */
public interface BlueToothWriteCallback {

    void isSuccess(boolean success);
}
