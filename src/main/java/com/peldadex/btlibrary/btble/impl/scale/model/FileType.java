/*
 * FirmwareUpgrader maps BLE_FIRMWARE to the file prefix "ble" and code 1, and SCALE_FIRMWARE to
 * "scale" and code 2.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * The firmware images under assets/firmware.
 */
public enum FileType {
    BLE_FIRMWARE,
    SCALE_FIRMWARE
}
