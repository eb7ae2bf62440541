package com.peldadex.btlibrary.btble.ble.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 连接回调接口，向APP分发的接口
 */
public interface ConnectCallback {
    /**
     * 已经连接设备
     */
   void onConnected(BluetoothDevice device);

    /**
     * 断开连接
     */
   void onDisConnected();

    /**
     * 设备进入待机状态
     */
   void onScaleSleep();

    /**
     * 设备在延迟待机时间内再触碰称了
     */
   void onScaleWake();
}
