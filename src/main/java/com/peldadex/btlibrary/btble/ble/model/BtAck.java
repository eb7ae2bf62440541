/*
 * Immutable wrapper around a single integer acknowledgement value.
 */
package com.peldadex.btlibrary.btble.ble.model;

public class BtAck {

    private int ack;

    public BtAck(int ack) {
        this.ack = ack;
    }

    public int getAck() {
        return ack;
    }
}
