/*
 * Binds to SCCCommunication when built. Until that bind completes, communication is null, and
 * connect, disconnect, writes and OTA do nothing. Link events come back through linkCallback,
 * which records whether the link is up and drops queued writes when it goes down. Write
 * completions come through writeCallback, which dispatches the next queued write. Searches use the
 * LE scanner, with a main-thread timer that stops each one.
 */
package com.cyleto.library.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.common.data.util.HexUtils;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.callback.BlueToothWriteCallback;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.constant.CyletoProtocol;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * BLE transport: searches with the LE scanner and talks to the device through the bound
 * SCCCommunication service. Protocol commands go to FFF1 one after another, each write waiting
 * for the previous one to complete, as the Bluetooth stack takes one request at a time.
 */
public class BluetoothBleService implements DataTransform {
    /**
     * The characteristics (short uuids) of the named channels; any other channel is a short uuid.
     */
    private static final Map<String, String> CHANNELS = new HashMap<>();

    static {
        // The OTA control channel maps to FFF8, the characteristic on which SccOtaParseData
        // watches for the device's answers.
        CHANNELS.put(CyletoProtocol.BT_OTA_CTRL, "FFF8");
        CHANNELS.put(CyletoProtocol.BT_OTA_SEND, "FFF9");
        // TEST_BOX shares FFF1 with protocol commands, so its writes wait in the same queue as
        // sendData commands.
        CHANNELS.put(CyletoProtocol.TEST_BOX, "FFF1");
    }

    private Context context;
    private BluetoothAdapter mBluetoothAdapter;
    private SCCCommunication communication;
    private SCCBluetoothCallback bluetoothCallback;
    private Handler handler = new Handler(Looper.getMainLooper());
    private LinkedList<Write> writeQueue = new LinkedList<>();
    /**
     * True from when a write is dispatched until a completion finds the queue empty. write starts
     * dispatching only while it is false.
     */
    private boolean writing;
    /**
     * Set only by linkCallback.connectState. Until state 0 arrives, write discards everything.
     */
    private boolean connected;

    private static class Write {
        String channel;
        byte[] data;
        int checkType;

        Write(String channel, byte[] data, int checkType) {
            this.channel = channel;
            this.data = data;
            this.checkType = checkType;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            communication = ((SCCCommunication.CommIBinder) service).getCommunicationService();
            communication.initialize(context);
            // The callbacks are installed here because the service object exists only once the
            // bind completes.
            communication.setBluetoothCallback(linkCallback);
            communication.setWriteCallback(writeCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // From here on, connect, disconnect, setCustomNotify, sendOtaInfo and new writes check
            // for null and do nothing.
            communication = null;
        }
    };

    /**
     * Passes the link's events on to the user, keeping the write queue in step with the link.
     */
    private SCCBluetoothCallback linkCallback = new SCCBluetoothCallback() {
        @Override
        public void onSecan(ScancochipDevice device) {
            if (bluetoothCallback != null) {
                bluetoothCallback.onSecan(device);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device) {
            if (bluetoothCallback != null) {
                bluetoothCallback.onServicesDiscovered(device);
            }
        }

        @Override
        public void connectState(int newState, BluetoothDevice device) {
            // Takes the same lock as write, writeNext and clean, so a link change cannot
            // interleave with queuing or dispatching.
            synchronized (BluetoothBleService.this) {
                connected = newState == 0;
                if (!connected) {
                    // Commands queued for a lost link are dropped rather than sent on the next
                    // connection. Clearing writing lets the first write after reconnecting start
                    // the queue again.
                    writeQueue.clear();
                    writing = false;
                }
            }
            if (bluetoothCallback != null) {
                bluetoothCallback.connectState(newState, device);
            }
        }
    };

    private BlueToothWriteCallback writeCallback = new BlueToothWriteCallback() {
        @Override
        public void isSuccess(boolean success) {
            // The outcome is ignored: success and failure both move on to the next queued write,
            // so a failed write never stalls the queue.
            writeNext();
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (bluetoothCallback != null) {
                // A ScanResult may carry no scan record, in which case the bean holds null.
                bluetoothCallback.onSecan(new ScancochipDevice(result.getDevice(), result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes()));
            }
        }
    };

    private Runnable stopSearchTask = new Runnable() {
        @Override
        public void run() {
            stopSearch();
        }
    };

    public BluetoothBleService(Context context) {
        this.context = context;
        mBluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        context.bindService(new Intent(context, SCCCommunication.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setBluetoothCallback(SCCBluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
    }

    /**
     * LE search for timeout ms; each result goes to onSecan.
     */
    public void startSearch(long timeout) {
        // The scanner is null while Bluetooth is off. Then no search starts and no timer is
        // posted, so the user gets neither results nor an error.
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            // Removing the old timer restarts the timeout. For example, startSearch(10000)
            // followed 3 s later by startSearch(5000) stops the search at 8 s.
            handler.removeCallbacks(stopSearchTask);
            scanner.startScan(scanCallback);
            handler.postDelayed(stopSearchTask, timeout);
        }
    }

    public void stopSearch() {
        handler.removeCallbacks(stopSearchTask);
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public void connect(BluetoothDevice device) {
        if (communication != null) {
            communication.connect(device);
        }
    }

    /**
     * @return whether a link was there to disconnect
     */
    public boolean disconnect(int requestId) {
        // With no bound service this is false without any call. Otherwise the service decides.
        return communication != null && communication.disConnectIndex(requestId);
    }

    /**
     * Drops the commands not yet written.
     */
    public synchronized void clean() {
        // Only pending commands go. A write already dispatched still completes, and its callback
        // then finds the queue empty and clears writing.
        writeQueue.clear();
    }

    /**
     * Drops the commands not yet written, ends the search and the link.
     */
    public void cleanAll() {
        clean();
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
        return boundDevices(mBluetoothAdapter);
    }

    /**
     * The devices bonded to the phone (none while Bluetooth is off), for either transport.
     */
    static List<ScancochipDevice> boundDevices(BluetoothAdapter adapter) {
        List<ScancochipDevice> list = new ArrayList<>();
        // A null set gives an empty list, never null.
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                // Bonded devices have no scan data, so rssi is 0 and the record is null.
                list.add(new ScancochipDevice(device, 0, null));
            }
        }
        return list;
    }

    /**
     * Turns on the notifications of a custom channel (short uuid, e.g. "FFF3").
     */
    public void setCustomNotify(String channel, int requestId) {
        if (communication != null) {
            communication.setNotificationIndex(channel, requestId, true);
        }
    }

    @Override
    public void sendData(String data, int requestId) {
        // The command string is converted from hex to bytes, which are always written to FFF1.
        write("FFF1", HexUtils.fromHex(data), requestId);
    }

    @Override
    public void sendData(String channel, byte[] data, int requestId) {
        if (channel != null) {
            // Named channels map to their short uuid, and any other string passes through. For
            // example, BT_OTA_SEND is written to "FFF9", while "FFF3" stays "FFF3".
            write(CHANNELS.containsKey(channel) ? CHANNELS.get(channel) : channel, data, requestId);
        }
    }

    @Override
    public void sendOtaInfo(InputStream inputStream, String otaType, BluetoothOtaProgress progress, int requestId) {
        if (communication != null) {
            // Passes this transport along as the DataTransform to use for the update.
            communication.prepareOtaData(inputStream, otaType, progress, requestId, this);
        }
    }

    /**
     * Queues a write while the link is up; nothing is sent without one.
     */
    private synchronized void write(String channel, byte[] data, int checkType) {
        // Both conditions must hold, since connected can stay true after the service unbinds. Data
        // sent without a link is dropped silently.
        if (connected && communication != null) {
            writeQueue.add(new Write(channel, data, checkType));
            // Only a write into an idle queue is dispatched here; every later write waits for
            // writeCallback.
            if (!writing) {
                writeNext();
            }
        }
    }

    private synchronized void writeNext() {
        // poll gives null on an empty queue, which clears writing. For example, with an idle
        // queue, write(A) sets writing and sends A; A's completion polls null, writing becomes
        // false, and the next write dispatches at once.
        Write next = writeQueue.poll();
        writing = next != null;
        if (writing) {
            communication.writeCharacteristicIndex(next.channel, next.data, next.checkType);
        }
    }
}
