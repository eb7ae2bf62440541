/*
 * Drives BLE scanning through BluetoothLeScanner for a BlueToothServer, using the adapter,
 * scanning flag, connection state, device type and result listener it inherits. scanLeDevice
 * starts or stops one scan guarded by mScanning, with an empty filter list and balanced scan mode.
 * Each result is classified by BluetoothUtil.getDeviceTypeByDeviceName; only a type above -1 is
 * reported, and only while deviceConnectState is 0.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.peldadex.btlibrary.btble.ble.model.BleDevice;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 BluetoothLeScanner 的蓝牙扫描服务
 */
@SuppressLint("NewApi")
public class BtScanLollipopListener extends BlueToothServer {
    private static final String TAG = "BtScanLollipopListener";
    /**
     * Created lazily, together with the settings, on the first scanLeDevice call that finds the
     * adapter enabled, then reused.
     */
    BluetoothLeScanner mBluetoothLeScanner = null;
    /**
     * Cleared on every scanLeDevice call and not filled here, so scans run unfiltered and matching
     * happens in the callback.
     */
    List<ScanFilter> bleScanFilters = new ArrayList<>();
    ScanSettings bleScanSettings = null;

    public BtScanLollipopListener(Context ctx) {
        super(ctx);
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            BluetoothDevice device = result.getDevice();

            ULog.i(TAG,"onScanResult. callbackType is :" + callbackType + ",name:" + device.getName() +
                    ",address:" + device.getAddress() + ",rssi:" + result.getRssi());

            // A device with no name cannot be classified by name, so it is skipped before any type
            // lookup.
            if (null == device.getName() || null == device.getAddress()) {
                return;
            }

            String tarDeviceName = device.getName();
            // The type is written to the inherited currDeviceType, so the last scanned device's
            // type stays there for the base class.
            currDeviceType = BluetoothUtil.getDeviceTypeByDeviceName(tarDeviceName);
            ULog.i(TAG, "--------------onScanResult---------------name = " + tarDeviceName +", currDeviceType = "+ currDeviceType);
            if (currDeviceType > -1) {
                //当前处于未连接状态才分发扫描结果
                if (0 != deviceConnectState) {
                    ULog.e(TAG,"deviceConnectState is："+deviceConnectState);
                    return;
                }
                ULog.i(TAG, "found the target device!");
                if (null != mScanResultCallback){
                    mScanResultCallback.onDiscovered(device);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            ULog.i(TAG,"onBatchScanResults, results size:" + results.size());
            for (ScanResult item : results) {
                ULog.i(TAG,"result info :" + item.getDevice().getName() + ",address:" + item.getDevice().getAddress() +
                        ", rssi:" + item.getRssi());

                // Each batch entry is classified like a single result; a type of -1 or below moves
                // on to the next entry.
                currDeviceType = BluetoothUtil.getDeviceTypeByDeviceName(item.getDevice().getName());
                ULog.d(TAG,"--------------onBatchScanResults---------------name = " + item.getDevice().getName()+", currDeviceType = "+ currDeviceType);
                if (currDeviceType <= -1) {
                    continue;
                }

                //当前处于未连接状态才分发扫描结果
                if (0 != deviceConnectState) {
                    ULog.e(TAG,"deviceConnectState is："+deviceConnectState);
                    // break rather than continue: once the connect state is nonzero, the rest of
                    // the batch is discarded.
                    break;
                }
                ULog.i(TAG, "found target device!");
                if (null != mScanResultCallback){
                    mScanResultCallback.onDiscovered(item.getDevice());
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Failure is only logged; mScanning stays true, so a later start call is ignored until
            // a stop call clears it.
            ULog.e(TAG,"onScanFailed, code is : " + errorCode);
        }
    };


    @Override
    protected void scanLeDevice(final boolean enable) {
        ULog.i(TAG,"-------scanLeDevice-------enable：" + enable);
        // With no adapter or Bluetooth off, the call returns before touching the scanner or
        // mScanning, so a stop request then leaves mScanning unchanged.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            ULog.i(TAG,"mBluetoothAdapter.isEnabled：no enable");
            return;
        }
        if (mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            bleScanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
        }
        if (!bleScanFilters.isEmpty()) {
            bleScanFilters.clear();
        }
        // The configured BLE name is read only for logging; the filter list stays empty either
        // way.
        String deviceName = BleDevice.getInstance().getConfigure().getBleName();
        ULog.i(TAG, "-------scanLeDevice-------deviceName = " +deviceName);
                if (enable) {
                    ULog.d(TAG, "begin to scan bluetooth devices，mScanning：" + mScanning + ",thread:" + Thread.currentThread().getName());
                    // The flag is set before startScan and reset if it throws, so a failed start
                    // can be retried.
                    if (!mScanning) {
                        mScanning = true;
                        try {
                            mBluetoothLeScanner.startScan(bleScanFilters, bleScanSettings, scanCallback);
                        } catch (Exception e) {
                            ULog.e(TAG, "startScan error." + e.getMessage());
                            mScanning = false;
                        }
                    }
                } else {
                    ULog.d(TAG, "stop to scan bluetooth devices，mScanning：" + mScanning);
                    // stopScan runs only while the flag says a scan is active; the flag is cleared
                    // first, so even a throwing stop leaves it false.
                    if (mScanning) {
                        mScanning = false;
                        try {
                            mBluetoothLeScanner.stopScan(scanCallback);
                        } catch (Exception e) {
                            ULog.e(TAG, "stopScan error." + e.getMessage());
                        }
                    }
                }
    }
}
