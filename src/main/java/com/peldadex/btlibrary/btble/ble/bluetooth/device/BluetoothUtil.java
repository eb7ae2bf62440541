/*
 * Supplies the scan timeout, the connect mode, and the selected device's GATT service, read and
 * write UUIDs. The UUIDs are lower-cased and taken from the BleDevice singleton's current
 * configuration on every call.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import android.text.TextUtils;

import com.peldadex.btlibrary.btble.ble.model.BleConfigure;
import com.peldadex.btlibrary.btble.ble.model.BleDevice;

/**
 * Scan and GATT settings of the selected device, read from BleDevice.
 */
public class BluetoothUtil {
    /**
     * 10 seconds, in milliseconds.
     */
    private static final int SCAN_TIMEOUT = 10 * 1000;

    public enum ConnectType {
        GATT_AUTO_FALSE
    }

    public static int getScanTimeout() {
        return SCAN_TIMEOUT;
    }

    public static ConnectType getConnectType() {
        // The enum has a single constant, and it is always the one returned.
        return ConnectType.GATT_AUTO_FALSE;
    }

    /**
     * The index of the configured name the scanned name starts with ("Body Fat-B16", and others
     * such as "Body Fat-B16 2"), or -1 for a null or unknown name. Empty configured names are
     * skipped.
     */
    public static int getDeviceTypeByDeviceName(String name) {
        String[] names = BleDevice.getInstance().getDeviceNames();
        if (name == null || names == null) {
            return -1;
        }
        for (int i = 0; i < names.length; i++) {
            // The first match wins, so when one configured name is a prefix of another, the
            // earlier index is returned.
            if (!TextUtils.isEmpty(names[i]) && name.startsWith(names[i])) {
                return i;
            }
        }
        return -1;
    }

    public static String getDeviceServiceUUID() {
        return configure().getServiceId().toLowerCase();
    }

    public static String[] getReadUUIDs() {
        // The lower-cased ids go into a new array, so the configured array itself is left
        // unchanged.
        String[] ids = configure().getReadId();
        String[] lower = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            lower[i] = ids[i].toLowerCase();
        }
        return lower;
    }

    public static String getWriteUUID() {
        return configure().getWriteId().toLowerCase();
    }

    private static BleConfigure configure() {
        return BleDevice.getInstance().getConfigure();
    }
}
