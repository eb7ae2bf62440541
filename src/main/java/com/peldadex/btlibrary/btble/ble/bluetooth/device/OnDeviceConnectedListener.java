/*
 * Single-method listener that receives the BluetoothDevice which has just finished connecting.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import android.bluetooth.BluetoothDevice;

/**
 * @ClassName:OnDeviceConnectedListener
 * @Description:当设备已经成功连接并且配置好设备服务的回调
 */
public interface OnDeviceConnectedListener {
    void onDeviceConnected(BluetoothDevice device);
}
