package com.cyleto.library.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.common.data.util.HexUtils;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.ctrl.ParseData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * SPP transport, the classic-Bluetooth counterpart of BluetoothBleService: an RFCOMM socket on
 * the serial port profile carries the same protocol commands, and each packet the device sends
 * goes to ParseData, which broadcasts it as over BLE.
 */
public class BluetoothSppService implements DataTransform {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Context context;
    private BluetoothAdapter mBluetoothAdapter;
    private SCCBluetoothCallback bluetoothCallback;
    private ParseData parseData;
    private Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private boolean searching;

    private BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (bluetoothCallback != null && device != null) {
                bluetoothCallback.onSecan(new ScancochipDevice(device,
                        intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE), null));
            }
        }
    };

    private Runnable stopSearchTask = new Runnable() {
        @Override
        public void run() {
            stopSearch();
        }
    };

    public BluetoothSppService(Context context) {
        this.context = context;
        mBluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        parseData = new ParseData(context);
    }

    public void setBluetoothCallback(SCCBluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
    }

    /**
     * Classic discovery for timeout ms; each device found goes to onSecan.
     */
    public void startSearch(long timeout) {
        if (!searching) {
            context.registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            searching = true;
        }
        handler.removeCallbacks(stopSearchTask);
        mBluetoothAdapter.startDiscovery();
        handler.postDelayed(stopSearchTask, timeout);
    }

    public void stopSearch() {
        handler.removeCallbacks(stopSearchTask);
        mBluetoothAdapter.cancelDiscovery();
        if (searching) {
            context.unregisterReceiver(foundReceiver);
            searching = false;
        }
    }

    /**
     * Connects on a thread of its own, which then reads the device's packets until the link ends.
     */
    public void connect(final BluetoothDevice device) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream;
                BluetoothSocket newSocket;
                try {
                    mBluetoothAdapter.cancelDiscovery();
                    newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    newSocket.connect();
                    inputStream = newSocket.getInputStream();
                    synchronized (BluetoothSppService.this) {
                        disconnect(0); // an earlier link, whose thread then ends
                        outputStream = newSocket.getOutputStream();
                        socket = newSocket;
                    }
                } catch (IOException e) {
                    connectState(2, device);
                    return;
                }
                connectState(0, device);
                byte[] buffer = new byte[1024];
                try {
                    int length;
                    while ((length = inputStream.read(buffer)) > 0) {
                        final byte[] packet = Arrays.copyOf(buffer, length);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    parseData.Resolve(packet, device);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // the link is gone
                }
                synchronized (BluetoothSppService.this) {
                    // Only while current: a newer connect has closed this one and put its own in place.
                    if (socket == newSocket) {
                        disconnect(0);
                    }
                }
                connectState(1, device);
            }
        }).start();
    }

    private void connectState(final int state, final BluetoothDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bluetoothCallback != null) {
                    bluetoothCallback.connectState(state, device);
                }
            }
        });
    }

    /**
     * Closes the socket; its reading thread then reports the link lost.
     *
     * @return whether a link was there to close
     */
    public synchronized boolean disconnect(int requestId) {
        if (socket == null) {
            return false;
        }
        try {
            outputStream.close();
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
        outputStream = null;
        return true;
    }

    /**
     * Nothing waits to be written: each command goes out at once.
     */
    public void clean() {
    }

    public void cleanAll() {
        stopSearch();
        disconnect(0);
    }

    public void openBluetooth() {
        mBluetoothAdapter.enable();
    }

    public void closeBluetooth() {
        mBluetoothAdapter.disable();
    }

    public List<ScancochipDevice> getBoundDevice() {
        return BluetoothBleService.boundDevices(mBluetoothAdapter);
    }

    /**
     * SPP has no channels: all the device sends comes on the one socket.
     */
    public void setCustomNotify() {
    }

    @Override
    public void sendData(String data, int requestId) {
        write(HexUtils.fromHex(data));
    }

    /**
     * The raw bytes go on the socket, the one channel there is.
     */
    @Override
    public void sendData(String channel, byte[] data, int requestId) {
        write(data);
    }

    /**
     * The firmware update needs the OTA channels of BLE, which SPP lacks.
     */
    @Override
    public void sendOtaInfo(InputStream inputStream, String otaType, BluetoothOtaProgress progress, int requestId) {
        progress.onFailed();
    }

    private synchronized void write(byte[] data) {
        if (outputStream != null) {
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
