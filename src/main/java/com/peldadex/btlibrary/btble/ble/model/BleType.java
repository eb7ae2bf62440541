package com.peldadex.btlibrary.btble.ble.model;

/**
 * Only SCALE has a configure and a manager in BtBleManager, so switchBle returns null for the
 * other values.
 */
public enum BleType {
    //=============我司设备种类=================
    SCALE,//体脂称.
    ICT,//生殖健康
    ECG,//心电
    OXIMETER,//血氧
    THERMOMETER,//温度枪
    BUC_ANALYZER,//尿分仪
    WRISTBAND,//手环
}
