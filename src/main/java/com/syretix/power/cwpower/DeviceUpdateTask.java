/*
 * Runs on its own thread, started by SyretixPowerControl.deviceUpdate. It reads the whole stream,
 * splits it into chunks and sends each through sendPacket, which sleeps before every send,
 * reporting progress as it goes; the "finish" order follows only after every chunk has gone out.
 */
package com.syretix.power.cwpower;

import com.syretix.power.callback.DeviceUpdateCallback;
import com.common.data.util.ByteUtils;

import java.io.InputStream;
import java.util.List;

/**
 * Sends the image in fixed-size packets, then reports crc parsed as a hex CRC.
 */
class DeviceUpdateTask implements Runnable {
    final SyretixPowerControl powerControl;
    private final boolean fastMode;
    private final String crc;
    private final int delay;
    private final DeviceUpdateCallback progressCallback;
    private final InputStream stream;

    DeviceUpdateTask(SyretixPowerControl syretixPowerControl, InputStream inputStream, boolean fastMode, int delay, DeviceUpdateCallback deviceUpdateCallback, String crc) {
        this.powerControl = syretixPowerControl;
        this.stream = inputStream;
        this.fastMode = fastMode;
        this.delay = delay;
        this.progressCallback = deviceUpdateCallback;
        this.crc = crc;
    }

    @Override
    public void run() {
        int percentage = 0;
        // Chunks are 20 bytes in fast mode and 50 otherwise.
        List<byte[]> split = ByteUtils.split(ByteUtils.readAll(this.stream), this.fastMode ? 20 : 50);
        double size = split.size();
        int index = 1;
        for (byte[] packet : split) {
            this.powerControl.sendPacket(packet, this.fastMode, this.delay);
            // With 3 chunks this gives 33, 67 and 100. A rounded value equal to the previous one
            // is skipped, and since percentage starts at 0 an early 0 is never reported; an empty
            // stream reports no progress.
            double progress = (((double) index) / size) * 100.0d;
            int roundedProgress = (int) Math.round(progress);
            if (percentage != roundedProgress) {
                percentage = (int) Math.round(progress);
                this.progressCallback.onProgress(percentage);
            }
            index++;
        }
        // The slow path waits a further 10 s before reporting; an interrupt only prints the trace
        // and the report still goes out.
        if (!this.fastMode) {
            try {
                Thread.sleep(10000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.powerControl.reportCrc(this.crc);
    }
}
