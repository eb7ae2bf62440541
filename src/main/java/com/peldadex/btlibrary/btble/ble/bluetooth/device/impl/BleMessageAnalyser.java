/*
 * Base for the parsers of what the device notifies: onReceiveBleMessage runs each payload through
 * the subclass's decrypt and passes that result to its analyze, in that order. The receive header
 * byte and the internal channel are set from outside and kept in protected fields for subclasses.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device.impl;

import com.peldadex.btlibrary.btble.ble.bluetooth.device.InternalChannel;

/**
 * 消息解析: receives what the device notifies, decrypts it and hands it to analyze.
 */
public abstract class BleMessageAnalyser {
    protected byte dataHeaderReceive;
    protected InternalChannel mInternalChannel;

    public void setDataHeaderReceive(byte dataHeaderReceive) {
        this.dataHeaderReceive = dataHeaderReceive;
    }

    /**
     * 注册内部命令通道, through which the analyser answers the command editor.
     */
    public void registerInternalChannel(InternalChannel channel) {
        mInternalChannel = channel;
    }

    public void onReceiveBleMessage(Channel channel, byte[] data) {
        analyze(channel, decrypt(data));
    }

    protected abstract byte[] decrypt(byte[] data);

    protected abstract void analyze(Channel channel, byte[] data);

    /**
     * Joins two bytes into an unsigned 16-bit value, high byte first.
     */
    protected int get2ByteValue(byte high, byte low) {
        // The masks stop sign extension: high 0x01 and low 0xf4 give 500, where an unmasked 0xf4
        // would count as -12.
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /**
     * Nothing is held beyond the registered channel, which stays for the next connection.
     */
    public void onRelease() {
    }
}
