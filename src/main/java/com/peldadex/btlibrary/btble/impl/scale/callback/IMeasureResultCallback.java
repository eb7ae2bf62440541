/*
 * The events a scale connection delivers to the app: live and stored results, overload and
 * fat-measurement errors, the end of a history download, the scale's clock, a confirmed user
 * update and the acknowledgements for data requests.
 */
package com.peldadex.btlibrary.btble.impl.scale.callback;

import com.peldadex.btlibrary.btble.impl.scale.model.OfflineMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;

/**
 * What the scale reports to the app.
 */
public interface IMeasureResultCallback {
    void onReceiveMeasureResult(ScaleMeasureResult result);

    void onWeightOverLoad();

    void onReceiveHistoryRecord(OfflineMeasureResult result);

    void onFatMeasureError(int type);

    void onHistoryDownloadDone();

    void onReceiveTime(long scaleTimeMillis);

    void updateUserInfoSuccess();

    void sendGetHisDataACK();

    void sendGetMesureDataACK();
}
