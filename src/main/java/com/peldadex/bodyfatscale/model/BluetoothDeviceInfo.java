/*
 * Holds one Bluetooth device as an address and a name, with getters and a toString that prints
 * both fields for logging.
 */
package com.peldadex.bodyfatscale.model;

public class BluetoothDeviceInfo {
    /**
     * Both fields are public and mutable, so the getters are not the only way to read or change
     * them.
     */
    public String address;
    public String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public BluetoothDeviceInfo(String address, String name)
    {
        this.address = address;
        this.name = name;
    }

    @Override
    public String toString() {
        return "BluetoothDeviceInfo{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
