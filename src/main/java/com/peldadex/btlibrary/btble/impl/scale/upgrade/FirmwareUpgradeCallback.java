/*
 * Gives progress in percent, the final result with the image type, and a low-power warning.
 */
package com.peldadex.btlibrary.btble.impl.scale.upgrade;

/**
 * Upgrade progress for the app.
 */
public interface FirmwareUpgradeCallback {
    void onUpgradeResponse(int percent);

    void onUpgradeResult(int result, int type);

    void onLowPower();
}
