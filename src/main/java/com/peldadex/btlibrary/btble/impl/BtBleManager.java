/*
 * Process-wide entry point that picks the active BLE device type and its BleManager. The first
 * getInstance call configures the scale: it writes the scale's UUIDs and header bytes into the
 * BleDevice singleton, takes the ScaleBle singleton and initialises it with the Activity.
 * switchBle later disconnects the current manager, rewrites BleDevice, then initialises the new
 * manager and starts a scan. releaseOnActivityDestroy drops every reference, including the
 * singleton, so the next getInstance starts from scratch.
 */
package com.peldadex.btlibrary.btble.impl;

import android.app.Activity;

import com.peldadex.btlibrary.btble.ble.BleManager;
import com.peldadex.btlibrary.btble.ble.model.BleConfigure;
import com.peldadex.btlibrary.btble.ble.model.BleDevice;
import com.peldadex.btlibrary.btble.ble.model.BleType;
import com.peldadex.btlibrary.btble.impl.scale.ScaleBle;
import com.peldadex.btlibrary.util.ULog;

/**
 * 蓝牙管理器
 */

public class BtBleManager {

    private static BtBleManager instance;
    private BleManager curBle;
    private ScaleBle mScaleBle;
    private BleType curType;
    private static Activity mActivity;

    private BtBleManager() {

    }

    public static synchronized BtBleManager getInstance(Activity aty) {
        // The Activity is replaced on every call, even when the instance already exists, so
        // switchBle uses the most recently passed one.
        mActivity = aty;
        if (instance == null) {
            instance = new BtBleManager();
            instance.initBleConfigure(aty);
        }
        return instance;
    }

    protected void initBleConfigure(Activity aty) {
        BleType initType = BleType.SCALE;
        initBleDevice(initType);
        mScaleBle = ScaleBle.getInstance();
        BleManager ble = getBleManager(initType);
        if (ble != null) {
            ble.init(aty);
            curType = initType;
            curBle = ble;
        }
    }

    private void initBleDevice(BleType type) {
        BleConfigure configure = null;
        switch (type) {
            case SCALE:
                String serviceId = "0000faa0-0000-1000-8000-00805f9b34fb";
                String readId = "0000faa2-0000-1000-8000-00805f9b34fb";
                String writeId = "0000faa1-0000-1000-8000-00805f9b34fb";
                String bleName = "Body Fat-B16";
                configure = new BleConfigure(bleName, serviceId, new String[]{readId}, writeId);
                configure.setDataHaderReceive((byte) 0x8d);
                configure.setDataHeaderSend((byte) 0xab);
                break;
        }
        if (configure != null) {
            ULog.i("BtBleManager", "-------initBleDevice-------configure = " + configure);
            BleDevice ble = BleDevice.getInstance();
            ble.setDeviceNames(new String[]{"Body Fat-B16", "", "", "", "", "", ""});
            ble.setConfigure(configure);
            ble.setType(type);
        }
    }

    /**
     * Nothing changes unless the type differs from the current one and has a manager. Switching to
     * SCALE while already on SCALE returns the existing manager without rescanning, and any other
     * type returns null.
     */
    public synchronized BleManager switchBle(BleType type) {
        BleManager ble = getBleManager(type);
        if (type != curType && ble != null) {
            if (curBle != null) {
                curBle.disConnectDevice();//切换的时候 当前的 需要断开.
            }
            initBleDevice(type);
            ble.init(mActivity);
            ble.startScan();
            curType = type;
            curBle = ble;
        }
        return ble;
    }

    /**
     * Only SCALE maps to a manager; every other type falls through and yields null.
     */
    private BleManager getBleManager(BleType type) {
        BleManager ble = null;
        switch (type) {
            case SCALE:
                ble = mScaleBle;
                break;
        }
        return ble;
    }

    //----- 退出应用时 ----------------------------
    public void releaseOnActivityDestroy() {
        if (mScaleBle != null) mScaleBle.release();
        mScaleBle = null;
        curBle = null;
        curType = null;
        mActivity = null;
        instance = null;
    }
}
