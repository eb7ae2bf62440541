/*
 * Builds the byte commands sent to the scale and runs a heartbeat thread that keeps the link
 * active while it is idle. Most commands start with dataHeaderSend, which ScaleBle sets from its
 * configuration, followed by a length byte and a fixed third byte, and they go out through the
 * inherited sendResquest. The OTA package and the two acknowledgements use fixed leading bytes
 * instead. connectBlueName, set by ScaleBle on connect, decides the layout of the history request.
 * The start and stop methods share sendDataTime, mHeartThread and sendHeartThreadStart with the
 * heartbeat thread, and onReceiveCommand maps SYNC_CLOCK and HEART_BEART to clock sync and
 * heartbeat start.
 */
package com.peldadex.btlibrary.btble.impl.scale;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.BleCommandEditor;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleCommand;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.util.BytesUtils;
import com.peldadex.btlibrary.btble.util.TimeUtils;
import com.peldadex.btlibrary.util.ULog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 得到底层接口的实现 ：经过秤命令编辑器返回秤要操作的对应命令协议
 */
public class ScaleCommondEditor extends BleCommandEditor {

    private static final String TAG = "ScaleCommondEditor";
    private static ScaleCommondEditor instance;
    private ScaleCommondEditor(){
    }
    /**
     * Empty until ScaleBle sets it on connect; requestHistoryRecords compares it with an empty
     * string and with one device name.
     */
    private String connectBlueName = "";
    public void setConnectBlueName(String blueName){
        connectBlueName = blueName;
    }
    static {
        // Created eagerly in the static initializer, so getInstance never returns null and needs
        // no locking.
        instance = new ScaleCommondEditor();
    }
    public static ScaleCommondEditor getInstance(){
        return instance;
    }

    /**  -----------------------------发送数据相关参数定义---------------------------- */
    /** 最后一次发送数据的时间 */
    public long sendDataTime = 0L;
    /** 发送包 超时时间 */
    private int sendDataTimeout = 2 * 1000;
    /**
     * Holds the running heartbeat thread. startConnHeartbeat creates one only while this is null,
     * and each thread loops only while it is still the object stored here.
     */
    private volatile HeartThread mHeartThread;
    /** 设置发送心跳线程的状态 */
    public volatile boolean sendHeartThreadStart = true;

        /** 设置用户信息 */
        public void setUserInfo(ScaleUser scaleUser){
        //用户信息
        byte[] userInfo = scaleUser.buildScaleUserData();
        // The user record comes entirely from ScaleUser.buildScaleUserData, so no header or length
        // byte is added here.
        ULog.i(TAG,"----下发用户信息----user = "+scaleUser+"---"+BytesUtils.bytes2HexStr(userInfo));
        sendResquest("设置秤用户信息", userInfo);
    }

    /** 发送清除用户列表命令 */
    public void requestDelAllUser(){
        ULog.i(TAG,"send delete all user list cmd.");
        // Four bytes: the header, length 2 for the two bytes after it, 0xA1, then 0.
        byte[] bytes = new byte[4];
        /** 删除所有用户 */
        bytes[0] = dataHeaderSend;
        bytes[1] = 2;
        bytes[2] = (byte)0xA1;
        bytes[3] = 0;
        sendResquest("清除所有用户", bytes);
    }


    /** 发送同步时间的指令 */
    /************************************************************************
     * 同步系统时间信息：yyyy:mm:dd:hh:mm:ss  星期几
     ***********************************************************************/
    public void syncSystemClock(){
        ULog.i(TAG,"----同步时钟信息----");
        // One Calendar reads all fields, so they come from the same instant; MONTH is zero-based,
        // hence the +1.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int week = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7; this shifts Monday to 1, so Monday's
        // 2 becomes 1 and Sunday's 1 becomes 7.
        if (week == 1) {//周日记为7
            week = 7;
        } else {
            week -= 1;
        }
        // The year is sent low byte first: a year value of 0x0123 gives 0x23 at index 3 and 0x01
        // at index 4.
        int yearLowHex = year & 0xff;
        int yearHighHex = year >> 8 & 0xff;
        ULog.i(TAG,"year=" + year + "--yearLowHex=" + yearLowHex + "--yearHighHex=" + yearHighHex +
                "--month=" + month + "--date="+ date + "--hour=" + hour + "--minute=" + minute + "--second=" +  second +"" + week);

        byte[] bytes = new byte[11];
        //报头  长度9  98  年低  年高  月  日  时  分  秒  星期
        bytes[0] = dataHeaderSend;
        // The length 9 counts indexes 2 through 10 of this 11-byte array.
        bytes[1] = 9;
        bytes[2] = (byte) 0x98;
        bytes[3] = (byte) yearLowHex;
        bytes[4] = (byte) yearHighHex;
        bytes[5] = (byte) month;
        bytes[6] = (byte) date;
        bytes[7] = (byte) hour;
        bytes[8] = (byte) minute;
        bytes[9] = (byte) second;
        bytes[10] = (byte) week;
        ULog.i(TAG,"同步系统时间命令 bytes = "+ BytesUtils.bytes2HexStr(bytes));
        sendResquest("同步系统时间命令", bytes);
    }

    /** byte[] 获得历史数据准备 */
    public void requestHistoryRecords(String blueMac) {
        ULog.i(TAG,""+blueMac+"---connectBlueName="+connectBlueName);
        // A value that does not split into exactly seven colon-separated parts is replaced by
        // seven "0" parts, giving all-zero address bytes. Each part is parsed as hexadecimal, so a
        // non-hex part throws NumberFormatException, and a null blueMac throws at the split.
        String[] blueMac1 = blueMac.split(":");
        if(blueMac1.length != 7)
            blueMac1 = new String[]{"0","0","0","0","0","0","0"};

        byte[] bytes;
        //按连接的蓝牙名决定下发的长度字段
        if (TextUtils.equals("", connectBlueName) ||
                TextUtils.equals("", connectBlueName) ||
                TextUtils.equals("", connectBlueName) ||
                TextUtils.equals("GOQii Essential", connectBlueName)) {
            ULog.i(TAG,"----请求历史数据----下发的是 08字段");
            // An empty stored name or the one named device gets 11 bytes: length 8, the seven
            // parsed parts at indexes 3 to 9 (for example 01:02:03:04:05:06:07 gives 0x01 to
            // 0x07), and a trailing 0.
            bytes = new byte[11];
            bytes[0] = dataHeaderSend;
            bytes[1] = 8;
            bytes[2] = (byte) 0x9B;
            bytes[3] = (byte)Integer.parseInt(blueMac1[0],16);
            bytes[4] = (byte)Integer.parseInt(blueMac1[1],16);
            bytes[5] = (byte)Integer.parseInt(blueMac1[2],16);
            bytes[6] = (byte)Integer.parseInt(blueMac1[3],16);
            bytes[7] = (byte)Integer.parseInt(blueMac1[4],16);
            bytes[8] = (byte)Integer.parseInt(blueMac1[5],16);
            bytes[9] = (byte)Integer.parseInt(blueMac1[6],16);
            bytes[10] = 0;
        } else {
            if (TextUtils.equals("", connectBlueName)) {
                ULog.i(TAG,"----请求历史数据----下发的是 08字段");
                bytes = new byte[10];
                bytes[0] = dataHeaderSend;
                bytes[1] = 8;
                bytes[2] = (byte) 0x9B;
                bytes[3] = (byte)Integer.parseInt(blueMac1[0],16);
                bytes[4] = (byte)Integer.parseInt(blueMac1[1],16);
                bytes[5] = (byte)Integer.parseInt(blueMac1[2],16);
                bytes[6] = (byte)Integer.parseInt(blueMac1[3],16);
                bytes[7] = (byte)Integer.parseInt(blueMac1[4],16);
                bytes[8] = (byte)Integer.parseInt(blueMac1[5],16);
                bytes[9] = (byte)Integer.parseInt(blueMac1[6],16);
            } else {
                ULog.i(TAG,"----请求历史数据----下发的是 07字段");
                // Any other name, including null, which fails the equals checks above, gets 10
                // bytes with length 7 and no trailing byte.
                bytes = new byte[10];
                bytes[0] = dataHeaderSend;
                bytes[1] = 7;
                bytes[2] = (byte) 0x9B;
                bytes[3] = (byte)Integer.parseInt(blueMac1[0],16);
                bytes[4] = (byte)Integer.parseInt(blueMac1[1],16);
                bytes[5] = (byte)Integer.parseInt(blueMac1[2],16);
                bytes[6] = (byte)Integer.parseInt(blueMac1[3],16);
                bytes[7] = (byte)Integer.parseInt(blueMac1[4],16);
                bytes[8] = (byte)Integer.parseInt(blueMac1[5],16);
                bytes[9] = (byte)Integer.parseInt(blueMac1[6],16);
            }
        }

        ULog.i(TAG,"------requestHistoryRecords------ cmd = " + BytesUtils.bytes2HexStr(bytes));
        Log.i(TAG,"------requestHistoryRecords------ cmd = " + BytesUtils.bytes2HexStr(bytes));
        sendResquest("", bytes);
    }

    /**
     * 获取体脂设备的版本号
     */
    public void requestScaleVersion() {
        ULog.i(TAG,"----requestScaleVersion------send get version cmd.");
        // Three bytes: the header, length 1 for the single byte after it, and 0x9C.
        byte[] bytes = new byte[3];
        bytes[0] = dataHeaderSend;
        bytes[1] = 1;
        bytes[2] = (byte) 0x9C;//查询版本信息
        sendResquest("下发查询版本", bytes);
    }


    /**发送OTA升级数据包
     * @param pkgNo 包号
     * **/
    public void sendOTAPackage(byte[] bs,int pkgNo){
        ULog.i(TAG,"-----sendOTAPackage----send ota package data cmd.");
        int bsLen = bs.length;
        ULog.i(TAG,"pkg data len:"+bsLen+",data is : "+Arrays.toString(bs));

        // pkgNo is sent as two bytes, so only its low 16 bits reach the scale.
        int noLowHex = pkgNo & 0xff;
        int noHighHex = pkgNo >> 8 & 0xff;

        // Every OTA frame is 20 bytes: 0xAD, a slot later overwritten by the checksum, the package
        // number low then high, and 16 data bytes.
        byte[] bytes = new byte[20];
        bytes[0] = (byte)0xAD;
        bytes[1] = 0x12;
        bytes[2] = (byte)noLowHex;
        bytes[3] = (byte)noHighHex;

        int csIdx = 4;
        int dataIdx = 0;
        // At most 16 bytes of bs are copied, into indexes 4 to 19. A shorter bs is padded with
        // 0xFF, and bytes past the 16th are not sent; for example, 10 data bytes fill indexes 4 to
        // 13, and 14 to 19 become 0xFF.
        while(csIdx < 20){
            if(dataIdx>=bsLen){
                bytes[csIdx] = (byte)0xFF;

            }
            else{
                bytes[csIdx] = bs[dataIdx];
            }
            csIdx++;
            dataIdx++;
        }

        //校验
        byte sum=0x00;
        // The XOR covers indexes 2 to 19 while index 2 still holds the plain low byte of pkgNo,
        // and the result replaces the 0x12 stored earlier.
        for(int idx = 2; idx < bytes.length;idx++){
            sum ^= bytes[idx];
        }
        bytes[1] = sum;

        //第三字节加密
        noLowHex = (pkgNo & 0xff) + 0x90;
        // Index 2 is offset only after the checksum and cut to 8 bits: pkgNo 0x12C gives 0x2C +
        // 0x90 = 0xBC, and a low byte of 0x80 gives 0x110, which wraps to 0x10.
        bytes[2] = (byte)(noLowHex & 0xff);
        sendResquest("下发OTA分包数据", bytes);

    }

    /**发送OTA升级请求
     * @param binCode binary code
     * @param pCount 总包数
     * @param pCRC 文件CRC
     * **/
    public void sendOTAUpdateRequestCRC(int binCode,int pCount,int pCRC){
        ULog.i(TAG,"send ota updarge request cmd. cs:"+Integer.toHexString(pCRC));

        // pCount goes out as two bytes, low first, while binCode and pCRC are cast to one byte
        // each; for example, pCRC 0x1A2B sends only 0x2B.
        int lenLowHex = pCount & 0xff;
        int lenHighHex = pCount >> 8 & 0xff;

        byte[] bytes = new byte[8];
        bytes[0] = dataHeaderSend;
        bytes[1] = 6;
        bytes[2] = (byte) 0x9D;

        bytes[3] = (byte)binCode;
        bytes[4] = (byte)lenLowHex;
        bytes[5] = (byte)lenHighHex;
        bytes[6] = (byte)pCRC;
        bytes[7] =  0;
        sendResquest("sendOTAUpdateRequestCRC", bytes);
    }


    /** 开始发送心跳 */
    public void startConnHeartbeat() {
        ULog.i(TAG,"-----startConnHeartbeat----");
        // A second call does nothing while a thread exists; the flag is set true before start so
        // the new thread's loop condition holds on its first check.
        if(mHeartThread == null){
            mHeartThread = new HeartThread();
            sendHeartThreadStart = true;
            mHeartThread.start();

        }
    }

    /** 停止发送心跳 */
    public void stopConnHeartbeat() {
        /** 设置发送线程的状态 */
        sendHeartThreadStart = false;
        // The thread is not interrupted: clearing the flag and the field makes its loop exit at
        // the next check, which can come up to 2000 ms later, after its current sleep.
        mHeartThread = null;
    }

    /**发送通讯心跳命令*/
    public void sendHeartBeatCmd(){
        ULog.d(TAG,"send bt heartbeat cmd.");
        byte[] bytes = new byte[3];
        bytes[0] = dataHeaderSend;
        bytes[1] = 1;
        bytes[2] = (byte)0xB0;
        // Unlike the other commands, which use sendResquest, this one goes out through
        // sendBleMessage.
        sendBleMessage("下发心跳指令", bytes);
    }


    @Override
    protected void onReceiveCommand(Object command) {
        // A command that is not a ScaleCommand throws ClassCastException at this cast, and a null
        // one throws when the switch reads it. Values other than SYNC_CLOCK and HEART_BEART are
        // ignored.
        ScaleCommand scaleCommand = (ScaleCommand) command;
        ULog.i(TAG,"-------onReceiveCommand-------scaleCommand = "+scaleCommand);
        switch (scaleCommand){
            case SYNC_CLOCK:
                syncSystemClock();
                break;
            case HEART_BEART:
                startConnHeartbeat();
                break;
            default:
                break;
        }
    }

    /** ---------------------------- .发送心跳包 ---------------------------- */
    private class HeartThread extends Thread {
        @Override
        public void run() {
            // A stopped thread ends even when a new one has started since.
            while (sendHeartThreadStart && mHeartThread == this) {
                //超过发送超时时间没有发送数据，给秤下发心跳，维持蓝牙不断开
                if(System.currentTimeMillis() - sendDataTime >= sendDataTimeout){
                    // sendDataTime starts at 0, so the first pass always sends. After that, a
                    // sendDataTime within the last 2000 ms skips that pass, and with a 2000 ms
                    // sleep an idle link gets about one heartbeat every two seconds.
                    ULog.i(TAG,"发送了一个心跳包 sendDataTime"+ TimeUtils.formatTime1(sendDataTime));
                    sendHeartBeatCmd();
                }
                SystemClock.sleep(2000);
            }
        }
    }

    /** 历史数据确认指令 */
    private static final byte[] getHistoryDataACK = new byte[]{(byte) 0xab, 0x02, (byte) 0x9b, 0x17};

    /**
     * The acknowledgement is a fixed constant starting with 0xab rather than dataHeaderSend, so a
     * changed send header does not alter it; the label passed is the current time.
     */
    public void sendGetHistoryACK(){
        ULog.i(TAG,"");
        Log.i(TAG,"");
        sendResquest(""+ TimeUtils.getCurrentTime2(), getHistoryDataACK);
    }

    private static final byte[] getMesureDataACK = new byte[]{(byte) 0xab, 0x02, (byte) 0xa3, 0x16};

    /**
     * Sends the fixed measurement acknowledgement, which differs from the history one only in its
     * third and fourth bytes.
     */
    public void sendMesureACK(){
        ULog.i(TAG,"");
        Log.i(TAG,"");
        sendResquest("", getMesureDataACK);
    }

    /** 设置息屏休眠时间 */
    public  void sendSleepTime() {
        sendResquest("设置息屏休眠时间",new byte[]{});
        ULog.i(TAG,"-----发送休眠时间断开" );
    }

    /** 发送让秤断开的指令 */
    public void sendDisconnectCmd(){
        sendResquest("发送让秤断开指令",new byte[]{});
        ULog.i(TAG,"-----发送让秤断开指令" );
    }

}
