package com.cyleto.library.observable;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.data.util.ByteUtils;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.service.SCCCommunication;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The firmware update exchange. Control commands go to the OTA channel (FFF8): [01 v] start,
 * [02] stop; the device accepts one by sending it back on FFF8. Once the image is prepared and the
 * start accepted, the image goes to FFF9 in chunks that fit one write (20 bytes), each answered
 * on FFF8 with [03 n3 n2 n1 n0], the count of bytes the device holds (big-endian).
 */
public class SccOtaParseData implements Observer {
    private static final int OTA_START = 0x01;
    private static final int OTA_STOP = 0x02;
    private static final int OTA_DATA_ACK = 0x03;
    private static final int CHUNK = 20;
    /**
     * ms to wait for an answer of the device before the update fails.
     */
    private static final long ANSWER_TIMEOUT = 5000;

    private LocalBroadcastManager localBroadcast;
    private Handler handler = new Handler(Looper.getMainLooper());
    private byte[] image;
    private BluetoothOtaProgress otaProgress;
    private DataTransform transform;
    private int checkType;
    /**
     * The last control command written, waiting for the device to send it back.
     */
    private byte[] lastComm;
    private boolean started;
    private int sent;

    private Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    public SccOtaParseData(SccNotifyManage manage, Context context) {
        localBroadcast = LocalBroadcastManager.getInstance(context);
        manage.addObserver(this);
    }

    /**
     * Reads the image (on the main thread); the transfer begins once the device has accepted the
     * start.
     */
    public void prepareOtaData(InputStream inputStream, String type, BluetoothOtaProgress otaProgress, int checkType, DataTransform transform) {
        this.image = ByteUtils.readAll(inputStream);
        this.otaProgress = otaProgress;
        this.transform = transform;
        this.checkType = checkType;
        sent = 0;
        if (image == null) {
            fail();
        } else if (started) {
            sendNext();
        }
    }

    /**
     * Told of each control command written to FFF8. A stop ends the transfer at once.
     */
    public void checkComm(final byte[] data, int checkType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lastComm = data;
                handler.removeCallbacks(timeout);
                if (data[0] == OTA_STOP) {
                    if (image != null && otaProgress != null) {
                        otaProgress.onFailed();
                    }
                    reset();
                } else {
                    handler.postDelayed(timeout, ANSWER_TIMEOUT);
                }
            }
        });
    }

    /**
     * The device's answers on FFF8, handled on the main thread like the rest of the exchange.
     */
    @Override
    public void update(Observable o, Object arg) {
        Map<String, Object> map = (Map<String, Object>) arg;
        final byte[] data = (byte[]) map.get("data");
        if (SCCCommunication.UUID_FF8_BLE.equals(map.get("channl")) && data != null && data.length > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    answer(data);
                }
            });
        }
    }

    private void answer(byte[] data) {
        if (data[0] == OTA_DATA_ACK && data.length >= 5 && image != null && started) {
            int held = ((data[1] & 0xff) << 24) | ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 8) | (data[4] & 0xff);
            if (held != sent) {
                fail();
            } else if (held == image.length) {
                otaProgress.onProgress(100);
                otaProgress.onSuccess();
                reset();
            } else {
                otaProgress.onProgress(held * 100 / image.length);
                sendNext();
            }
        } else if (lastComm != null && data[0] == lastComm[0]) {
            boolean accepted = Arrays.equals(data, lastComm);
            lastComm = null;
            handler.removeCallbacks(timeout);
            if (!accepted) {
                fail();
            } else if (data[0] == OTA_START) {
                started = true;
                if (image != null && sent == 0) {
                    sendNext();
                }
            }
        }
    }

    private void sendNext() {
        byte[] chunk = Arrays.copyOfRange(image, sent, Math.min(image.length, sent + CHUNK));
        sent += chunk.length;
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, ANSWER_TIMEOUT);
        transform.sendData(CyletoProtocol.BT_OTA_SEND, chunk, checkType);
    }

    /**
     * Ends the update as failed, one that may be tried again (a stop is not: SCCOtaCtrl tells of it).
     */
    private void fail() {
        if (otaProgress != null && (image != null || started)) {
            otaProgress.onFailed();
        }
        reset();
        Intent intent = new Intent("DEVICE_UPGRADE_FAILED_RETRY");
        intent.putExtra("isRetry", true);
        localBroadcast.sendBroadcast(intent);
    }

    private void reset() {
        handler.removeCallbacks(timeout);
        image = null;
        started = false;
        sent = 0;
    }
}
