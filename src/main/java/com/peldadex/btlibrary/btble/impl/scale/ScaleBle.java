/*
 * Exposes one scale connection object to the app. It wires a BlueToothServer link, the
 * ScaleMessageAnalyser that parses incoming data and the ScaleCommondEditor that builds outgoing
 * commands, then forwards client calls to them. initBleService must run first, because every
 * method that touches analyser or editor dereferences fields it assigns. Connection events from
 * the server reach the inner ConnectCallback. That callback updates the inherited connection
 * status, starts or stops the editor's heartbeat and relays each event to the client callback. The
 * editor writes through the same server and takes internal commands from the analyser, and the
 * firmware upgrader is tied to both.
 */
package com.peldadex.btlibrary.btble.impl.scale;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.peldadex.btlibrary.btble.ble.BleManager;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ConnectCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.BlueToothServer;
import com.peldadex.btlibrary.btble.ble.model.BleConfigure;
import com.peldadex.btlibrary.btble.ble.model.BleDevice;
import com.peldadex.btlibrary.btble.impl.scale.callback.IMeasureResultCallback;
import com.peldadex.btlibrary.btble.impl.scale.callback.WeightUnitChangedCallback;
import com.peldadex.btlibrary.btble.impl.scale.model.FileType;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleCommand;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.impl.scale.upgrade.FirmwareUpgradeCallback;
import com.peldadex.btlibrary.btble.impl.scale.upgrade.FirmwareUpgrader;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

public class ScaleBle extends BleManager {

    String TAG = "ScaleBle";
    private static ScaleBle instance = null;
    private ScaleMessageAnalyser analyser;
    private ScaleCommondEditor editor;

    private ScaleBle() {
    }

    /**同步秤时钟*/
    public void syncSystemClock() {
        if(editor != null){
            editor.syncSystemClock();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return the
     * same object.
     */
    public static synchronized ScaleBle getInstance() {
        if (instance == null)
            instance = new ScaleBle();
        return instance;
    }

    @Override
    protected void initBleService(Activity aty) {
        // A null activity returns before anything is wired, leaving analyser and editor null, so
        // the rest of this class needs a later successful call first.
        if (null == aty) return;
        open(aty);
        //ScaleMessageAnalyser，解析秤的数据
        analyser = ScaleMessageAnalyser.getInstance();
        //蓝牙底层通讯接口对象
        mBlueToothServer = BlueToothServer.getInstance(aty.getApplicationContext());
        //扫描绑定结果控制层接口
        mBlueToothServer.registerScanResultCallback(scanResultCallback);
        //注册连接状态控制层接口
        mBlueToothServer.registerConnectCallback(mConnectCallback);
        //注册数据解析类,底层接口BlueToothServer收到的数据交给它解析
        mBlueToothServer.registerBleMessageAnalyser(analyser);
        //创建发送指令编辑器：用于生成通讯用的命令报文
        editor = ScaleCommondEditor.getInstance();
        //注册发送/接收通道
        editor.registerBleMessageWriter(mBlueToothServer);
        //注册内部命令接收通道
        analyser.registerInternalChannel(editor);
        //固件升级模块
        FirmwareUpgrader mFirmwareUpgrader = FirmwareUpgrader.getInstance();
        // The upgrader gets the analyser's firmware callback and sends through the editor, so both
        // must already be assigned at this point.
        analyser.registerFirmwareUpgradeCallback(mFirmwareUpgrader.getFirmwareUpgradeCallback());
        mFirmwareUpgrader.init(aty.getApplicationContext(), editor);
    }

    /** 设置一些秤相关通信参数 */
    @Override
    protected void setBleParams() {
        // Both headers come from one configure object: the receive header is handed to the
        // analyser, and the send header becomes dataHeaderSend, byte 0 of most commands the editor
        // builds.
        BleConfigure configure = BleDevice.getInstance().getConfigure();
        analyser.setDataHeaderReceive(configure.getDataHaderReceive());  //接收指令报头
        editor.setDataHeaderSend(configure.getDataHeaderSend());    //发送指令报头
    }

    @Override
    public void registerConnectCallback(ConnectCallback connectCallback) {
        super.registerConnectCallback(connectCallback);
        // The client callback is passed to both the base manager and the analyser, so both hold
        // the same callback object.
        analyser.registerConnectCallback(connectCallback);
    }

    @Override
    public void disConnectDevice() {
        //关闭后台分线程
        editor.stopConnHeartbeat();
        // The heartbeat flag is cleared before the base disconnect runs, so the heartbeat loop
        // exits at its next check instead of sending on the closing link.
        super.disConnectDevice();
    }

    @Override
    public void unbindDevice() {
        super.unbindDevice();
        // Clears the saved address and name that onConnected uses to name a connected device that
        // reports no name of its own.
        SpUtil.writeString("device_mac", null);
        SpUtil.writeString("device_name", null);
    }

    /** 注册接口给到客户端：对外暴露 */
    public void registerMeasureResultCallback(IMeasureResultCallback measureResultCallback) {
        analyser.registerMeasureResultCallback(measureResultCallback);
    }

    public void registerWeightUnitChangedCallback(WeightUnitChangedCallback weightUnitChangedCallback) {
        analyser.registerWeightUnitChangedCallback(weightUnitChangedCallback);
    }

    public void registerFirmwareUpgradeCallback(FirmwareUpgradeCallback firmwareUpgradeCallback) {
        FirmwareUpgrader.getInstance().registerFirmwareUpgradeCallback(firmwareUpgradeCallback);
    }


    /** 连接状态回调：连接成功后开始心跳，断开后停止心跳 */
    private final ConnectCallback mConnectCallback = new ConnectCallback() {

        @Override
        public void onConnected(BluetoothDevice device) {
            // Scanning stops on every connect, whether or not a client callback is registered.
            mBlueToothServer.stopScanDevice();
            if (customConnectCallback != null){
                // The editor's stored name selects the packet layout in requestHistoryRecords, so
                // it is set before the client hears of the connection. A nameless device takes the
                // saved device_name only when its address equals the saved device_mac; otherwise
                // the previous name stays. This naming only happens when a client callback exists.
                if (!TextUtils.isEmpty(device.getName())) {
                    ULog.i(TAG, "-----蓝牙连接成功 ScaleBle手动把ScaleCommondEditor里面的蓝牙名字改成了device.getName()="+device.getName());
                    ScaleCommondEditor.getInstance().setConnectBlueName(device.getName());
                } else if (device.getAddress().equals(SpUtil.readString("device_mac", null))) {
                    ScaleCommondEditor.getInstance().setConnectBlueName(SpUtil.readString("device_name"));
                }
                customConnectCallback.onConnected(device);
            }
            mConnectStatus = ConnectStatus.CONNECTED;
            // The status is set before HEART_BEART is handed to sendCommnd; HEART_BEART is the
            // value for which the editor's onReceiveCommand starts the heartbeat thread.
            ScaleCommondEditor.getInstance().sendCommnd(ScaleCommand.HEART_BEART);
        }

        @Override
        public void onScaleWake(){
            if (customConnectCallback != null)
                customConnectCallback.onScaleWake();
        }

        @Override
        public void onScaleSleep(){
            if (customConnectCallback != null)
                customConnectCallback.onScaleSleep();
        }

        @Override
        public void onDisConnected() {
            // The client is told first, then the heartbeat is stopped and the status reset to
            // DISCONNECTED.
            if (customConnectCallback != null)
                customConnectCallback.onDisConnected();
            //关闭后台分线程
            editor.stopConnHeartbeat();
            //將狀態歸零
            mConnectStatus = ConnectStatus.DISCONNECTED;
            ScaleCommondEditor.getInstance().stopConnHeartbeat();
        }
    };


    /** 调用ScaleCommondEditor的方法 */
    /** 设置用户信息 */
    public void setUserInfo(ScaleUser scaleUser) {
        editor.setUserInfo(scaleUser);
    }
    /** 请求历史记录 */
    public void requestHistoryRecords(String blueMac) {
        editor.requestHistoryRecords(blueMac);
    }
    /** 确认收到历史数据 */
    public void sendGetHistoryACK() {
        editor.sendGetHistoryACK();
    }

    /** 确认收到测量数据 */
    public void sendMesureACK(){
        editor.sendMesureACK();
    }

    public void requestDelAllUser(){
        editor.requestDelAllUser();
    }

    public void requestScaleFirmwareUpgrade(){
        // Both upgrade requests use the static FirmwareUpgrader entry and differ only in the
        // FileType passed.
        FirmwareUpgrader.requestFirmwareUpgrade(FileType.SCALE_FIRMWARE);
    }

    public void requestBleFirmwareUpgrade(){
        FirmwareUpgrader.requestFirmwareUpgrade(FileType.BLE_FIRMWARE);
    }

    public void stopScan(){
        // Guards against a call made before initBleService has assigned the server.
        if(mBlueToothServer!=null)
            mBlueToothServer.stopScanDevice();
    }

    /** 下发息屏休眠时间给秤 */
    public void sendSleepTime(){
        editor.sendSleepTime();
    }

    /** 下发让秤断开的指令 */
    public void sendDisconnectCmd(){
        editor.sendDisconnectCmd();
    }

}
