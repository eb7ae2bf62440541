/*
 * Abstract base for measurement results that declares no abstract methods, only shared fields: a
 * Bluetooth identifier, the device MAC, and the measurement time both as a string and as a long.
 * The two time fields are set independently, so nothing here keeps them in agreement. toString
 * lists all four fields.
 */
package com.peldadex.btlibrary.btble.ble.model;

public abstract class MeasureResult {
    protected String btId;
    protected String mac;
    protected String measureTime;
    protected long measureTimeLong;

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public long getMeasureTimeLong() {
        return measureTimeLong;
    }

    public void setMeasureTimeLong(long measureTimeLong) {
        this.measureTimeLong = measureTimeLong;
    }

    @Override
    public String toString() {
        return "MeasureResult{" +
                "btId='" + btId + '\'' +
                ", mac='" + mac + '\'' +
                ", measureTime='" + measureTime + '\'' +
                ", measureTimeLong=" + measureTimeLong +
                '}';
    }
}
