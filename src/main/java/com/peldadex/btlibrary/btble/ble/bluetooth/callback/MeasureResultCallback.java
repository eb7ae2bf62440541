/*
 * Callback through which a finished weighing delivers its MeasureResult.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.callback;

import com.peldadex.btlibrary.btble.ble.model.MeasureResult;

/**
 * 用户称重成功回调
 */
public interface MeasureResultCallback {
    void onReceivedMeasureResult(MeasureResult measureResult);
}
