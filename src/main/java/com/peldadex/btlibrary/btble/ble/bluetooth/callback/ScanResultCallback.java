package com.peldadex.btlibrary.btble.ble.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * description： 用以蓝牙扫描结果分发
 */
public interface ScanResultCallback {
    /**
     * 扫描回调
     *
     * @param device 扫描到的蓝牙
     */
    void onDiscovered(BluetoothDevice device);
}
