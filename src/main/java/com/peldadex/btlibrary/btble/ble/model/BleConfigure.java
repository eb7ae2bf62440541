/*
 * Holds one device's connection settings: a name, the GATT service UUID, one or more read
 * characteristic UUIDs, the write characteristic UUID, and a receive and a send header byte. The
 * four-argument constructor fills the identifiers, and the header bytes keep their 0xFF default
 * until set.
 */
package com.peldadex.btlibrary.btble.ble.model;

/**
 * 蓝牙的配置信息
 */

public class BleConfigure {
    private String bleName;
    private String serviceId;
    private String[] readId;
    private String writeId;

    /**
     * Both header bytes default to 0xFF; BtBleManager sets receive to 0x8d and send to 0xab for
     * the scale.
     */
    private byte dataHaderReceive = (byte) 0xFF;//接收数据过滤
    private byte dataHeaderSend = (byte) 0xFF;//发送数据过滤

    public BleConfigure() {
    }

    public BleConfigure(String bleName, String serviceId, String[] readId, String writeId) {
        this.bleName = bleName;
        this.serviceId = serviceId;
        this.readId = readId;
        this.writeId = writeId;
    }

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String[] getReadId() {
        return readId;
    }

    public void setReadId(String[] readId) {
        this.readId = readId;
    }

    public String getWriteId() {
        return writeId;
    }

    public void setWriteId(String writeId) {
        this.writeId = writeId;
    }

    public byte getDataHaderReceive() {
        return dataHaderReceive;
    }

    public void setDataHaderReceive(byte dataHaderReceive) {
        this.dataHaderReceive = dataHaderReceive;
    }

    public byte getDataHeaderSend() {
        return dataHeaderSend;
    }

    public void setDataHeaderSend(byte dataHeaderSend) {
        this.dataHeaderSend = dataHeaderSend;
    }

    @Override
    public String toString() {
        // Header bytes are masked with 0xFF before hex formatting, so 0x8d prints as 8d rather
        // than the sign-extended ffffff8d.
        return "BleConfigure{" +
                "bleName='" + bleName + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", readId='" + readId + '\'' +
                ", writeId='" + writeId + '\'' +
                ", dataHaderReceive=" + Integer.toHexString(dataHaderReceive & 0xFF) +
                ", dataHeaderSend=" + Integer.toHexString(dataHeaderSend & 0xFF) +
                '}';
    }
}
