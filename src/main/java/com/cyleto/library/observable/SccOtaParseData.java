package com.cyleto.library.observable;

import android.content.Context;

import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;

import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

/**
 * The firmware update exchange on the OTA channel (FFF8).
 */
public class SccOtaParseData implements Observer {

    public SccOtaParseData(SccNotifyManage manage, Context context) {
        manage.addObserver(this);
    }

    public void prepareOtaData(InputStream path, String type, BluetoothOtaProgress otaProgress, int checkType, DataTransform transform) {
    }

    public void checkComm(byte[] data, int checkType) {
    }

    @Override
    public void update(Observable o, Object arg) {
    }
}
