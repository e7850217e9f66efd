package com.cyleto.library.callback;

/**
 * Progress of a firmware update, told as the device acknowledges the image.
 */
public interface BluetoothOtaProgress {

    /**
     * @param progress the part of the image the device has taken, 0 to 100
     */
    void onProgress(int progress);

    /**
     * The device has taken the whole image.
     */
    void onSuccess();

    /**
     * The update was stopped, refused by the device or left unanswered.
     */
    void onFailed();
}
