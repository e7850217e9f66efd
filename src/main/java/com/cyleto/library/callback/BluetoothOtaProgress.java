package com.cyleto.library.callback;

/**
 * Progress of a firmware update.
 */
public interface BluetoothOtaProgress {
}
