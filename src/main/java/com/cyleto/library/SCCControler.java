/*
 * Holds one process-wide BluetoothCtrl, built from a saved context, mode and callback, and hands
 * it out, or hands out other objects wired to it. initControl stores the three values and builds
 * the controller. getBTController rebuilds the controller from the stored values when it has been
 * cleared. setDeviceCtrl gives other ISCCBase objects the controller's transform, so a controller
 * must exist before it is called. destroy drops both the controller and the static instance, so
 * the next getInstance returns a fresh object with no context, mode or callback until initControl
 * runs again.
 */
package com.cyleto.library;

import android.content.Context;

import com.cyleto.library.business.ISCCBase;
import com.cyleto.library.business.SCCOtaCtrl;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.ctrl.BluetoothCtrl;

/**
 * 说明:BLE总控制类
 */
public class SCCControler {

    /**
     * The constructor is protected rather than private, so same-package code and subclasses can
     * still build instances besides the one getInstance returns.
     */
    protected SCCControler() {
    }

    /**
     * volatile so that a thread which sees a non-null reference in the unlocked first check also
     * sees the fully built object.
     */
    private static volatile SCCControler instance = null;

    /**
     * 双重校验锁实现单例
     *
     * @return SccControl instance
     */
    public static SCCControler getInstance() {
        if (instance == null) {
            synchronized (SCCControler.class) {
                if (instance == null) {
                    instance = new SCCControler();
                }
            }
        }
        return instance;
    }



    private BluetoothCtrl deviceController;//蓝牙交互控制类
    private SCCBluetoothCallback callback;//蓝牙交互反馈回接口
    private Context mContext;//上下文
    private int mode;

    /**
     * After this, getInstance builds a new object. Callers still holding the old reference keep an
     * object whose controller is null but whose context, mode and callback remain, so
     * getBTController on it can rebuild.
     */
    public void destroy() {
        if (deviceController != null) {
            deviceController = null;
        }
        if(instance!=null){
            instance = null;
        }
    }

    /**
     * 初始化
     *
     * @param context  parent context
     * @param callback BLE协议交互的回调接口
     */
    public void initControl(Context context, int mode, SCCBluetoothCallback callback) {
        this.mContext = context;
        this.mode = mode;
        this.callback = callback;
        deviceController = new BluetoothCtrl(context, mode, callback);
    }

    /**
     * 获得蓝牙控制器 <br>
     * note:此接口用于判断档前是否处于连接状态<br>
     * 若是后台断开则需要重新初始化
     *
     * @return BluetoothCtrl
     */
    public BluetoothCtrl getBTController() {
        // The controller is null before initControl or after destroy on this object. The rebuild
        // uses whatever was stored, so before initControl it passes a null context and a null
        // callback.
        if (deviceController == null) {
            deviceController = new BluetoothCtrl(mContext, mode, callback);
        }
        return deviceController;
    }

    /**
     * 不允许外层直接使用<br>
     * 故采用套用模式
     */
    @SuppressWarnings("unchecked")
    public <T extends ISCCBase> T setDeviceCtrl(T base) {
        // Unlike getBTController, this does not rebuild a missing controller, so calling it before
        // initControl, or after destroy, returns null instead of base.
        if (deviceController != null) {//首选这里判断 是否为空
            //若为主控制类 则直接返回当前值
            if (base instanceof BluetoothCtrl) {
                // Any BluetoothCtrl passed in is discarded and the shared controller is returned,
                // so every caller ends up on the one instance.
                return (T) deviceController;
            } else {
                base.setTransform(deviceController.transform);
                if (base instanceof SCCOtaCtrl) {
                    ((SCCOtaCtrl) base).setContext(mContext);
                }
                return base;
            }
        }
        return null;
    }
}
