/*
 * Queued outgoing message that pairs a description string with raw bytes. Despite their names,
 * getAck and setAck read and write the description, which the sending loop in BleCommandEditor
 * passes on as the message label; toString renders the data as hex.
 */
package com.peldadex.btlibrary.btble.ble.model;

import com.peldadex.btlibrary.btble.util.BytesUtils;

public class BtRequest {
    private String desc;
    private byte[] data;

    public BtRequest() {
    }

    public BtRequest(String desc, byte[] data) {
        this.desc = desc;
        this.data = data;
    }

    public String getAck() {
        return desc;
    }

    public void setAck(String desc) {
        this.desc = desc;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BtRequest{" +
                "desc='" + desc + '\'' +
                ", data=" + BytesUtils.bytes2HexStr(data) +
                '}';
    }
}
