/*
 * Each answer arrives as one call, and the package number ties a confirmation or refusal to the
 * package that was sent.
 */
package com.peldadex.btlibrary.btble.impl.scale.upgrade;

/**
 * What the scale answers during an upgrade, as the message analyser parses it.
 */
public interface IFirmwareUpgradeCallback {
    void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer);

    void onUpgradeResponse(int pkgNo, boolean ok);

    void onUpgradeResult(int result, int type);

    void onLowPower();

    void onOtaUpgradeReady(boolean ready);
}
