/*
 * Abstract listener for finding a bound device; the static mac holds the bound address, shared
 * process-wide.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import android.bluetooth.BluetoothDevice;

public abstract class OnDeviceBindFoundListener
{
    public static String mac;

    public abstract void onDeviceBindFound(BluetoothDevice device);
}
