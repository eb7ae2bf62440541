/*
 * String keys for passing a device's name and MAC address.
 */
package com.peldadex.btlibrary.btble.common;

public final class Fields {

    public final static String DEVICE_Name = "device_name";
    public final static String DEVICE_MAC = "device_mac";

}
