/*
 * Eagerly created process-wide singleton holding the selected device configuration, device type
 * and accepted device names; BtBleManager fills it whenever it initialises a device type. Setters
 * store the given references directly, with no copying or synchronisation.
 */
package com.peldadex.btlibrary.btble.ble.model;

/**
 * 当前取得设备的蓝牙名字
 */

public class BleDevice {
    private BleDevice() {
    }

    public static BleDevice getInstance() {
        return instance;
    }

    private static BleDevice instance = new BleDevice();
    private String[] deviceNames;


    public BleConfigure getConfigure() {
        return configure;
    }

    public void setConfigure(BleConfigure configure) {
        this.configure = configure;
    }

    public BleType getType() {
        return type;
    }

    public void setType(BleType type) {
        this.type = type;
    }

    private BleConfigure configure;
    private BleType type;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(String[] deviceNames) {
        this.deviceNames = deviceNames;
    }
}
