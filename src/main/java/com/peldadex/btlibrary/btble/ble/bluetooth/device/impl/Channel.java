package com.peldadex.btlibrary.btble.ble.bluetooth.device.impl;

/**
 * The ordinal equals the channel number in each comment, so reordering the constants changes which
 * number each channel gets.
 */
public enum Channel {
    CHANNEL_0,//    0    蓝牙连接状态相关指令通道 (A3)参考协议文档
    CHANNEL_1,//    1    //系统参数同步指令通道 (A3)参考协议文档
    CHANNEL_2,//    2    //体成分测量指令通道  (A3)参考协议文档
    CHANNEL_3,//    3    //睡眠指令通道
    CHANNEL_4,//    4    //OTA指令通道
    CHANNEL_5,//    5    //睡眠监测指令通道
    CHANNEL_6,//    6    //日常步数指令通道
    CHANNEL_7,//    7    //设备命令通道, 如关机,恢复出厂设置,摇一摇查找设备, 获取手环APP版本号等
}
