/*
 * Abstract front end for a Bluetooth connection: init stores the Activity and then calls the
 * subclass hooks initBleService and setBleParams in that order, and most public methods then
 * delegate to the BlueToothServer held in mBlueToothServer. Each delegating method checks that
 * server for null and quietly does nothing without it, so calls made before a subclass sets it, or
 * after release clears it, have no effect. Scan results flow from the server into
 * scanResultCallback, which logs them and forwards them to whatever listener startScan last
 * stored.
 */
package com.peldadex.btlibrary.btble.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.peldadex.btlibrary.btble.ble.bluetooth.callback.BleSatusCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ConnectCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ScanResultCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.BlueToothServer;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.OnDeviceBindFoundListener;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

/**
 * 蓝牙管理类
 */
public abstract class BleManager
{
    private static final String TAG = "BleManager";
    /**
     * 请求打开蓝牙服务
     */
    private int REQUEST_ENABLE_BT = 101;
    /**
     * 蓝牙连接状态
     */
    public ConnectStatus mConnectStatus = ConnectStatus.DISCONNECTED;

    /**
     * Connection phases stored in mConnectStatus, which starts as DISCONNECTED; only CONNECTED
     * lets isConnected return true.
     */
    public enum ConnectStatus
    {
        CONNECTED,//连接
        CONNECTING,//正在连接
        DISCONNECTED//连接断开
    }

    protected Activity mActivity;
    /**
     * Defaults to true and is only read and written through isDisconnectOnScreenOff and
     * setDisconnetOnScreenOff in this class.
     */
    private boolean isDisconnectOnScreenOff = true;//默认实现该功能

    protected BlueToothServer mBlueToothServer;
    protected ConnectCallback customConnectCallback;
    protected BluetoothDevice curDevice;
    /**
     * App-supplied listener that scanResultCallback forwards to; set by startScan(callback), kept
     * by startScan(), cleared by release.
     */
    public ScanResultCallback mScanResultCallback;

    /**
     * Filled lazily by isConnected from the default adapter; open works with its own local adapter
     * rather than this field.
     */
    BluetoothAdapter mBluetoothAdapter = null;

    /**
     * 扫描回调
     */
    protected ScanResultCallback scanResultCallback = new ScanResultCallback() {
        @Override
        public void onDiscovered(BluetoothDevice device) {
            // Every discovered device is logged, and passed on only if an app listener is set, so
            // a scan without one is still logged.
            ULog.i(TAG, "-----onDiscovered------name = " + device.getName() + ", Addr = " + device.getAddress());
            if (mScanResultCallback != null) mScanResultCallback.onDiscovered(device);
        }
    };

    /**
     * 初始化
     *
     * @param aty 执行的Activity
     */
    public void init(Activity aty) {
        mActivity = aty;
        // initBleService runs before setBleParams, so the parameter step can rely on whatever the
        // service step prepared.
        initBleService(aty);
        setBleParams();
    }

    /**
     * 初始化蓝牙服务
     */
    protected abstract void initBleService(Activity aty);

    /**
     * 设置服务参数
     */
    protected abstract void setBleParams();

    public boolean isDisconnectOnScreenOff() {
        return isDisconnectOnScreenOff;
    }

    public void setDisconnetOnScreenOff(boolean isDisconnetOnScreenOff) {
        this.isDisconnectOnScreenOff = isDisconnetOnScreenOff;
    }

    /**
     * 请求打开蓝牙
     */
    public void open(Activity aty) {
        if (aty != null) {
            // The adapter comes from the Activity's BluetoothManager; if either is missing the
            // method only logs and requests nothing.
            BluetoothManager bluetoothManager = (BluetoothManager) aty.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = null;
            if (bluetoothManager != null) {
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
            ULog.i(TAG,"---open---mBluetoothAdapter = " + mBluetoothAdapter);
            // Only a present but disabled adapter triggers the system enable dialog; an already
            // enabled adapter needs no request.
            if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                aty.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
            // The enable dialog is answered asynchronously, so this log shows the state before the
            // user's choice.
            if (mBluetoothAdapter != null) ULog.i(TAG, "---open---isEnabled = " + mBluetoothAdapter.isEnabled());
        }
    }

    /**
     * 注册蓝牙状态监听服务
     *
     * @param callback 回调
     */
    public void registerBleSatusCallback(BleSatusCallback callback) {
        // Without a server the callback is dropped, not stored for later.
        if (mBlueToothServer != null) {
            mBlueToothServer.setBleSatusCallback(callback);
        }
    }

    /**
     * 注册蓝牙连接状态回调
     *
     * @param callback 回调
     */
    public void registerConnectCallback(ConnectCallback callback) {
        // A later call replaces the previous listener; unregisterConnectCallback clears it.
        customConnectCallback = callback;
    }

    /**
     * 反注册蓝牙连接回调
     */
    public void unregisterConnectCallback() {
        customConnectCallback = null;
    }

    /**
     * 开始扫描
     *
     * @param callback 扫描回调，用于处理自定义业务
     */
    public void startScan(ScanResultCallback callback) {
        if (mBlueToothServer != null) {
            // The listener is stored only when a server exists, so a failed start leaves the
            // previous listener in place.
            mScanResultCallback = callback;
            mBlueToothServer.startScanDevice();
        } else {
            ULog.i(TAG, "--BleManger--startScan--扫描失败");
        }
    }

    public boolean isScaning() {
        // False when no server exists; otherwise mirrors the server's mScanning flag.
        return mBlueToothServer != null && mBlueToothServer.mScanning;
    }

    /**
     * 开始扫描，用户未传入扫描回调
     */
    public void startScan() {
        if (mBlueToothServer != null) {
            // Keeps whatever listener an earlier startScan(callback) stored.
            mBlueToothServer.startScanDevice();
        }
    }

    /**
     * 连接指定设备
     *
     * @param device 指定蓝牙设备对象
     */
    public void startConnect(BluetoothDevice device) {
        if (mBlueToothServer != null) {
            mBlueToothServer.startConnectDevice(device);
        }
    }

    /**
     * 连接Mac为指定address的蓝牙
     *
     * @param deviceAddress 蓝牙Mac
     */
    public void startConnect(String deviceAddress) {
        if (mBlueToothServer != null) {
            mBlueToothServer.startConnectDevice(deviceAddress);
        }
    }

    /**
     * 清除蓝牙Mac，断开连接
     */
    public void unbindDevice() {
        if (mBlueToothServer != null) {
            mBlueToothServer.unbindDevice();
        }
    }

    /**
     * 断开当前蓝牙连接
     *
     */
    public void disConnectDevice() {
        if (mBlueToothServer != null) {
            mBlueToothServer.disConnectAndStopScan();
        }
    }

    /**
     * 判断当前是否绑定过设
     */
    public boolean isDeviceBound() {
        // Reads the saved MAC under key device_mac and caches it in the static
        // OnDeviceBindFoundListener.mac as a side effect; a missing key yields null and therefore
        // false.
        OnDeviceBindFoundListener.mac = SpUtil.readString("device_mac", null);
        return OnDeviceBindFoundListener.mac != null ? true : false;
    }

    /**
     * 当前连接是否可用,当且仅当蓝牙打开，并且连接状态为 {@link ConnectStatus#CONNECTED}
     *
     * @return true 已连接;false 未连接
     */
    public boolean isConnected() {
        if (null == mBluetoothAdapter) {
            // Looked up once and reused; on hardware without Bluetooth it stays null and the
            // method returns false.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mConnectStatus == ConnectStatus.CONNECTED;
    }

    /**
     * 释放蓝牙连接资源
     */
    public void release() {
        // Disconnect and stop scanning first, while the server still exists, then release and drop
        // it and the Activity so later calls become no-ops.
        disConnectDevice();
        mScanResultCallback = null;
        if (mBlueToothServer != null) {
            mBlueToothServer.release();
        }
        mBlueToothServer = null;
        mActivity = null;
    }
}
