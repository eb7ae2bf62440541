/*
 * getInstance always returns the one object created when the class loads, and setOtaVersion
 * overwrites its version.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * The connected scale's firmware version, as it reported it.
 */
public class Scale {
    private static final Scale instance = new Scale();
    private int otaVersion;

    public static Scale getInstance() {
        return instance;
    }

    public void setOtaVersion(int otaVersion) {
        this.otaVersion = otaVersion;
    }
}
