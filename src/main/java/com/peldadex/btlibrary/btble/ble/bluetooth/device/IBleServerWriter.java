/*
 * Contract for writing an alert-level byte value to a device identified by MAC address.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

public interface IBleServerWriter {
    void writeLlsAlertLevel(String macAddr, byte[] values);
}
