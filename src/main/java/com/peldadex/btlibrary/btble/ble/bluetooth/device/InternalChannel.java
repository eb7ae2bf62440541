/*
 * Internal messaging contract: sendCommnd passes outgoing command data, and updateRespondAck
 * delivers BtAck acknowledgements.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import com.peldadex.btlibrary.btble.ble.model.BtAck;

/**
 * @ClassName:InternalChannel
 * @Description:内部通信消息传递
 */
public interface InternalChannel {
    void sendCommnd(Object data);
    void updateRespondAck(BtAck data);
}
