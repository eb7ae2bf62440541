package com.peldadex.btlibrary.btble.ble.bluetooth.callback;

/**
 * 手机当前蓝牙状态回调
 */
public interface BleSatusCallback {
    /**
     * 蓝牙打开
     */
    void onBleStateOn();

    /**
     * 蓝牙正在打开
     */
   void onBleTurningOn();

    /**
     * 蓝牙已关闭
     */
   void onBleStateOff();

    /**
     * 蓝牙正在关闭
     */
    void onBleTurningOff();
}
