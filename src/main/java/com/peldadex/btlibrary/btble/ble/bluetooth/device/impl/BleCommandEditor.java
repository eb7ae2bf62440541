/*
 * Base class for device command handlers. Commands arriving through sendCommnd go to the
 * subclass's onReceiveCommand. Outgoing bytes go through sendBleMessage, which runs them through
 * encrypt and hands them to the registered IBleServerWriter. A background Runnable can drain a
 * request list at one entry per 300 ms poll, until stop or release sets the shared isStop flag.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device.impl;

import android.os.SystemClock;

import com.peldadex.btlibrary.btble.ble.bluetooth.device.IBleServerWriter;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.InternalChannel;
import com.peldadex.btlibrary.btble.ble.model.BtAck;
import com.peldadex.btlibrary.btble.ble.model.BtRequest;
import com.peldadex.btlibrary.btble.util.BytesUtils;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;

/**
 * 命令编辑
 */
public abstract class BleCommandEditor implements InternalChannel {
    protected static final String TAG = "BleCommandEditor";
    protected byte dataHeaderSend;
    private IBleServerWriter mBleMessageWriter;
    private ArrayList<BtRequest> mRequests = new ArrayList<>();
    private boolean isStop = false;
    /**
     * Six-byte XOR key that encrypt cycles through; the running index j % 6 selects the byte used.
     */
    private final static byte[] deviceAddressBytes = {0x16, 0x15, 0x14, 0x13, 0x12, 0x11};

    /**
     * Sends the request at the head of mRequests with its description, and only then removes it,
     * so the entry stays in the list while sendBleMessage runs. The 300 ms sleep paces polling
     * whether or not anything was sent, and the loop ends at the first check after isStop becomes
     * true.
     */
    private final Runnable ackRun = new Runnable() {
        @Override
        public void run() {
            while (!isStop) {
                if (mRequests != null && mRequests.size() > 0) {
                    BtRequest request = mRequests.get(0);
                    if (request != null && request.getData() != null) {
                        ULog.i(TAG, "数据池里面有数据 准备发送" + request.toString());
                        sendBleMessage(request.getAck(), request.getData());
                        mRequests.remove(0);

                    }
                }
                SystemClock.sleep(300);
            }
        }

    };

    public void setDataHeaderSend(byte dataHeaderSend) {
        this.dataHeaderSend = dataHeaderSend;
    }

    /**
     * 设置需要发送蓝牙数据的类
     *
     * @param bleMessageWriter
     */
    public void registerBleMessageWriter(IBleServerWriter bleMessageWriter) {
        mBleMessageWriter = bleMessageWriter;
    }

    /**
     * 回调方法内 调用该方法 给蓝牙分发数据
     *
     * @param desc
     * @param data
     */
    protected void sendBleMessage(String desc, byte[] data) {
        // With no writer registered, the message is dropped silently; the hex log shows the bytes
        // before encryption.
        if (mBleMessageWriter != null) {
            ULog.i(TAG, "--sendBleMessage--desc=" + desc + "--" + BytesUtils.bytes2HexStr(data));
            // encrypt modifies the array in place, so after this call the caller's array holds the
            // encrypted bytes.
            mBleMessageWriter.writeLlsAlertLevel(desc, encrypt(data));
        }
    }

    @Override
    public void sendCommnd(Object command) {
        onReceiveCommand(command);
    }

    protected abstract void onReceiveCommand(Object command);

    @Override
    public void updateRespondAck(BtAck ack) {

    }

    public void stop() {
        isStop = true;
    }

    protected void sendResquest(String desc, byte[] bytes) {
        sendBleMessage(desc, bytes);
    }

    public static byte[] encrypt(byte[] data) {
        ULog.i(TAG, "----encript--- before --data = " + BytesUtils.bytes2HexStr(data));
        //---这里处理历史ack--------
        if (data.length == 4 && (data[0] & 0xFF) == 0xab && (data[1] & 0xFF) == 0x02 && (data[2] & 0xFF) == 0x9b && (data[3] & 0xFF) == 0x17) {
            ULog.i(TAG, "---加密遇到已经加过密的回应 历史数据 ACK 不需要加密了-");
            return data;
        }
        if (data.length == 4 && (data[0] & 0xFF) == 0xab && (data[1] & 0xFF) == 0x02 && (data[2] & 0xFF) == 0xa3 && (data[3] & 0xFF) == 0x16) {
            ULog.i(TAG, "---加密遇到已经加过密的回应 测量数据 ACK 不需要加密了-");
            return data;
        }
        if ((data[0] & 0xFF) == 0xab) {//==========ab 要加密 ====================
            int j = 0;
            // Bytes 0 to 2 stay plain. For a six-byte frame, indices 3, 4 and 5 are XORed with key
            // bytes 0, 1 and 2; a tenth byte at index 9 would wrap back to key byte 0.
            for (int i = 3; i < data.length; i++, j++) {
                data[i] ^= deviceAddressBytes[j % 6];
            }
        }
        ULog.i(TAG, "----encript-----data = " + BytesUtils.bytes2HexStr(data));
        return data;
    }

    public void release() {
        isStop = true;
        if (mRequests != null) {
            mRequests.clear();
        }
    }
}
