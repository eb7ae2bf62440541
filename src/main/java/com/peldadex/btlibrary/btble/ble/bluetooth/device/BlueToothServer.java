/*
 * Acts as a single BLE central that scans for supported devices, connects to one over GATT, turns
 * on notifications for a configured list of read characteristics, and hands incoming bytes and
 * connection events to registered callbacks. getInstance builds the one server and listens for
 * adapter on/off broadcasts. startScanDevice runs a scan loop on a background HandlerThread, which
 * reports each matching device to the ScanResultCallback. startConnectDevice opens a gatt whose
 * shared callback discovers the service, writes notification descriptors channel by channel, and
 * posts connected and disconnected events to MainHandle, which calls the ConnectCallback.
 * Connection state (isConnected, mBluetoothGatt, btService, deviceReadNotifyUUIDs) is shared by
 * the scan thread, the GATT callbacks and the handler. writeLlsAlertLevel sends commands only once
 * a connection has completed, and release tears everything down and drops the singleton.
 */
package com.peldadex.btlibrary.btble.ble.bluetooth.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.peldadex.btlibrary.btble.ble.bluetooth.callback.BleSatusCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ConnectCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ScanResultCallback;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.BleMessageAnalyser;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.impl.Channel;
import com.peldadex.btlibrary.btble.impl.scale.ScaleCommondEditor;
import com.peldadex.btlibrary.btble.util.BytesUtils;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

@SuppressLint("NewApi")
public class BlueToothServer implements IBleServerWriter {
    /**
     * Also names the background HandlerThread created in the constructor, so scan-loop log lines
     * show this class name as their thread.
     */
    private static String TAG = BlueToothServer.class.getSimpleName();
    protected Context mContext;
    /**
     * Receives each notification payload from onReceiveBleMessage, tagged with its channel; while
     * this is null, incoming data is dropped.
     */
    BleMessageAnalyser mBleMessageAnalyser;

    /*扫描到设备的回调*/
    ScanResultCallback mScanResultCallback;

    /*连接结果回调*/
    ConnectCallback mConnectCallback;

    /*当前连接的设备*/
    BluetoothDevice currConnectDevice = null;
    /**
     * Told about adapter turning-on, on, turning-off and off transitions by mReceiver; cleared by
     * release.
     */
    private BleSatusCallback mBleSatusCallback;

    /**
     * RSSI of the last device passed to the scan callback; same-address repeats filtered out
     * within one second return before updating it.
     */
    int lastRssi = 0;
    /**
     * Wall-clock milliseconds of the last notification received or the last write attempt;
     * writeLlsAlertLevel sets it even when it then refuses to send.
     */
    long currMutualTime = 0;

    /*读取通知特征值的UUID*/
    String[] deviceReadNotifyUUIDs = null;

    /*service对象*/
    BluetoothGattService btService = null;

    /*标记设备的连接状态*/
    int deviceConnectState = 0;

    /**
     * Keeps mReceiver registered at most once, and lets unregistering happen only after a
     * registration, since unregisterReceiver throws for a receiver that was never registered.
     */
    private boolean isListeneredBleState = false;

    /*描述符写入成功的次数*/
    int connectTotal = 0;

    /**
     * Message codes handled by MainHandle: CONNECTED calls onConnected with the device in obj,
     * DISCONNECTED calls onDisConnected, and CONNECTING is only logged.
     */
    private static final int WHAT_CONNECTING = 36;
    private static final int WHAT_CONNECTED = 34;
    private static final int WHAT_DISCONNECTED = 35;

    private static final int blueStateChangeCount_fei0fei2_max = 10;

    /**
     * MainHandle answers this code by switching the default adapter on through
     * setBlueEnable(true).
     */
    private static final int BLUETOOTH_ENABLE = 201;

    /*最后一次断开连接的时间*/
    private long lastDisconnectTime = 0;

    /*最后一次连接的时间*/
    private long lastconnectTime = 0;

    private long clearGattTime = 0;


    /**
     * <p>
     * 真正的空闲态
     */
    public static final int WHAT_NO_CMD = 0X42;

    /**
     * 全局的gatt断开连接
     */
    public static final int WHAT_DISCONNECT_GATT_QUANJU = 0X46;

    /**
     * 方法中的gatt---断开连接
     */
    public static final int WHAT_DISCONNECT_GATT_METHOD = 0X43;


    /**
     * 方法中的gatt---close
     */
    public static final int WHAT_CLOSE_GATT_METHOD = 0X44;

    /**
     * 全局的gatt的close
     */
    public static final int WHAT_CLOSE_GATT_QUANJU = 0X47;

    /**
     * 方法中的gatt---释放缓存
     */
    public static final int WHAT_REFRESHDEVICECACHE_METHOD = 0X45;


    /**
     * 全局的gatt---释放缓存
     */
    public static final int WHAT_REFRESHDEVICECACHE_QUANJU = 0X48;

    /**
     * <p>
     * 彻底释放完毕
     */
    public static final int WHAT_REALSE_DISCONNECT_FINISH = 0X49;

    private static final int CLEAR_GATT_TIME_INTERVAL = 1000;

    /**
     * <p>
     * 断开连接回调处理的最小间隔
     */
    private static final int DISCONNECT_TIME_INTERVAL = 800;

    private static final int CONNECT_TIME_INTERVAL = 800;


    /**
     * <p>
     * 彻底释放的间隔时间
     */
    public static final int CLOSE_GATT_DEDAYED_large = 1000;

    /**
     * <p>
     * 彻底释放的间隔时间
     */
    public static final int CLOSE_GATT_DEDAYED_small = 500;

    /**
     * MainHandle answers this code by cancelling any queued gatt-release steps and then calling
     * discoverServices on the current gatt.
     */
    private static final int DISCOVERSERVICES = 0x01;

    private static final int WHAT_GATT_RECONNECT = 33;

    /**
     * Posts a message to MainHandle after dedayed milliseconds, carrying obj and arg1; when the
     * handler is null, nothing is sent. The release chain uses obj for the gatt to act on and arg1
     * only as a logged label, never to choose the next step.
     */
    private void sendMsg2MainHandler(int what, long dedayed, Object obj, int arg1) {
        Message obtain = Message.obtain();
        obtain.what = what;
        obtain.arg1 = arg1;
        obtain.obj = obj;
        if (mMainHandler != null) {
            mMainHandler.sendMessageDelayed(obtain, dedayed);
        }
    }

    /**
     * <p>
     * 移除释放gatt流程中的所有消息
     */
    private void removeDealRealseGatt() {
        // Cancels every pending step of the release chain and clears lastRealseDisconnectIng_Flag,
        // so startDealBluetoothGatt will accept a new release. The flag is left unchanged when
        // mMainHandler is null.
        if (mMainHandler != null) {
            mMainHandler.removeMessages(WHAT_DISCONNECT_GATT_METHOD);
            mMainHandler.removeMessages(WHAT_DISCONNECT_GATT_QUANJU);

            mMainHandler.removeMessages(WHAT_CLOSE_GATT_METHOD);
            mMainHandler.removeMessages(WHAT_CLOSE_GATT_QUANJU);
            mMainHandler.removeMessages(WHAT_CLOSE_GATT_QUANJU);

            mMainHandler.removeMessages(WHAT_REFRESHDEVICECACHE_METHOD);
            mMainHandler.removeMessages(WHAT_REFRESHDEVICECACHE_QUANJU);

            mMainHandler.removeMessages(WHAT_REALSE_DISCONNECT_FINISH);
            ULog.i(TAG, "removeDealRealseGatt all what 把lastRealseDisconnectIng_Flag置为了false");
            lastRealseDisconnectIng_Flag = false;
        }
    }

    /**
     * Runs one step of a timed gatt release chain and posts the next one. Starting from a separate
     * method gatt, the order is: method disconnect, 500 ms, method close, 500 ms, global
     * disconnect, 1000 ms, global close, 1000 ms, global cache step, 1000 ms, FINISH. Starting
     * from the global gatt, the chain begins at global disconnect. Every step except FINISH sets
     * lastRealseDisconnectIng_Flag to true, and FINISH clears it. The successor is fixed inside
     * each branch, while arg1 is only logged.
     */
    private void dealRealseGatt(Message message) {
        //最终完成
        if (message.what == WHAT_REALSE_DISCONNECT_FINISH) {
            ULog.i(TAG, "关闭蓝牙 最终完成 把lastRealseDisconnectIng_Flag置为了false");
            lastRealseDisconnectIng_Flag = false;
        }
        //函数局部变量--断开连接
        else if (message.what == WHAT_DISCONNECT_GATT_METHOD) {
            lastRealseDisconnectIng_Flag = true;
            BluetoothGatt methodGatt = ((BluetoothGatt) message.obj);
            int nextCmd = message.arg1;
            ULog.i(TAG, "关闭蓝牙 执行了--方法中的gatt断开连接--methodGatt.disconnect())---nextCmd = " + nextCmd);
            if (methodGatt != null) {
                methodGatt.disconnect();
            }
            // Closes the same gatt half a second after disconnect has been issued on it.
            sendMsg2MainHandler(WHAT_CLOSE_GATT_METHOD, CLOSE_GATT_DEDAYED_small, methodGatt, WHAT_REFRESHDEVICECACHE_METHOD);
        }
        //函数局部变量gatt--Close方法
        else if (message.what == WHAT_CLOSE_GATT_METHOD) {
            lastRealseDisconnectIng_Flag = true;
            BluetoothGatt methodGatt = ((BluetoothGatt) message.obj);
            int nextCmd = message.arg1;
            ULog.i(TAG, "关闭蓝牙 执行了--方法中的gatt-Close方法--methodGatt.close())---nextCmd = " + nextCmd);
            if (methodGatt != null) {
                methodGatt.close();
            }
            // Moves on to the global gatt, which the next step reads from mBluetoothGatt itself
            // rather than from obj.
            sendMsg2MainHandler(WHAT_DISCONNECT_GATT_QUANJU, CLOSE_GATT_DEDAYED_small, methodGatt, WHAT_CLOSE_GATT_QUANJU);
        }
        //函数局部变量gatt--释放缓存方法
        else if (message.what == WHAT_REFRESHDEVICECACHE_METHOD) {
            lastRealseDisconnectIng_Flag = true;
            BluetoothGatt methodGatt = ((BluetoothGatt) message.obj);
            int nextCmd = message.arg1;
            ULog.i(TAG, "关闭蓝牙 执行了--方法中的gatt释放缓存方法--refreshDeviceCache(methodGatt))--");
            // No cache call is made here; this step only forwards to the global disconnect after
            // 500 ms.
            sendMsg2MainHandler(WHAT_DISCONNECT_GATT_QUANJU, CLOSE_GATT_DEDAYED_small, null, WHAT_CLOSE_GATT_QUANJU);
        }

        //全局--断开连接
        else if (message.what == WHAT_DISCONNECT_GATT_QUANJU) {
            lastRealseDisconnectIng_Flag = true;
            ULog.i(TAG, "关闭蓝牙 执行了--全局的gatt断开连接--methodGatt.disconnect())---");
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
            }
            // Carries the mBluetoothGatt value of this moment to the close step, so the object
            // disconnected here is the one closed a second later, even if the field changes
            // meanwhile.
            sendMsg2MainHandler(WHAT_CLOSE_GATT_QUANJU, CLOSE_GATT_DEDAYED_large, mBluetoothGatt, WHAT_REFRESHDEVICECACHE_QUANJU);
        }
        //全局gatt--Close方法
        else if (message.what == WHAT_CLOSE_GATT_QUANJU) {
            lastRealseDisconnectIng_Flag = true;
            BluetoothGatt methodGatt = ((BluetoothGatt) message.obj);
            int nextCmd = message.arg1;
            ULog.i(TAG, "关闭蓝牙 执行了--全局的gatt-Close方法--methodGatt.close())---nextCmd = " + nextCmd);
            if (methodGatt != null) {
                methodGatt.close();
                // Clearing the field and the service right after close keeps writes and descriptor
                // setup from using the closed gatt; when obj is null, the fields are left as they
                // are.
                mBluetoothGatt = null;
                btService = null;
            }
            sendMsg2MainHandler(WHAT_REFRESHDEVICECACHE_QUANJU, CLOSE_GATT_DEDAYED_large, methodGatt, WHAT_REALSE_DISCONNECT_FINISH);
        }
        //全局gatt--释放缓存方法
        else if (message.what == WHAT_REFRESHDEVICECACHE_QUANJU) {
            lastRealseDisconnectIng_Flag = true;
            BluetoothGatt methodGatt = ((BluetoothGatt) message.obj);
            int nextCmd = message.arg1;
            ULog.i(TAG, "关闭蓝牙 执行了--全局的gatt释放缓存方法--refreshDeviceCache(mBluetoothGatt))---nextCmd = " + nextCmd);
            // Clears the field and service again, which covers the case where the close step
            // received a null gatt; no cache call is made.
            mBluetoothGatt = null;
            btService = null;

            // WHAT_NO_CMD in arg1 marks the end of the chain; FINISH then clears the in-progress
            // flag.
            sendMsg2MainHandler(WHAT_REALSE_DISCONNECT_FINISH, CLOSE_GATT_DEDAYED_large, null, WHAT_NO_CMD);
        }
    }

    /**
     * <p>
     * 开始释放gatt 根据方法中的gatt和全局的gatt是否同一个对象 依次断开连接和close
     */
    private void startDealBluetoothGatt(BluetoothGatt methodGatt, BluetoothGatt quanjuGatt) {
        //上一次释放未彻底完成时 则不进行下个流程
        if (lastRealseDisconnectIng_Flag) {
            // A release already in progress wins: a second call during the chain does nothing, and
            // does not even touch btService.
            ULog.i(TAG, "lastRealseDisconnectIng_Flag = true 上一次的释放未完成 此次 return");
            return;
        }
        //进入执行后设置为true
        lastRealseDisconnectIng_Flag = true;
        lastDealBluetoothGattTime = System.currentTimeMillis();
        // The service is dropped at once, so writeLlsAlertLevel refuses to send while the release
        // runs.
        btService = null;
        // With no gatt at all, the chain is skipped and FINISH is posted straight away, which
        // clears the flag.
        if (methodGatt == null && quanjuGatt == null) {//两个都为空 直接发送释放完成
            if (mMainHandler != null) {
                mMainHandler.sendEmptyMessage(WHAT_REALSE_DISCONNECT_FINISH);
            }
        }
        //有一个是有值的情况下 才执行后续流程
        else {
            //第一步  先看方法中的gatt和全局中的gatt是不是同一个对象
            //是同一个对象
            if (Objects.equals(methodGatt, quanjuGatt)) {
                // When both refer to the same gatt, only the global steps run, so that gatt is
                // disconnected and closed once rather than twice. One null and one set take the
                // other branch, whose steps skip the null gatt.
                ULog.i(TAG, "关闭蓝牙 执行了第一步 方法中的gatt和全局中的gatt --是-- 同一个对象");
                sendMsg2MainHandler(WHAT_DISCONNECT_GATT_QUANJU, CLOSE_GATT_DEDAYED_large, quanjuGatt, WHAT_CLOSE_GATT_QUANJU);
            }
            //不是同一个对象
            else {
                ULog.i(TAG, "关闭蓝牙 执行了第一步 方法中的gatt和全局中的gatt --不是-- 不是同一个对象");
                // Different gatts: the method gatt is disconnected and closed first, then the
                // chain continues with the global gatt.
                sendMsg2MainHandler(WHAT_DISCONNECT_GATT_METHOD, CLOSE_GATT_DEDAYED_large, methodGatt, WHAT_DISCONNECT_GATT_QUANJU);
            }
        }
    }

    /**
     * <p>
     * 最后一次开始释放gatt的时间
     */
    private long lastDealBluetoothGattTime;

    /**
     * 是否正在释放gatt
     */
    private boolean lastRealseDisconnectIng_Flag = false;



    /*主线程任务管理类*/
    MainHandle mMainHandler;

    /**
     * Handles connection events and adapter commands on the looper of the thread that constructed
     * the server, so ConnectCallback is called there rather than on a Bluetooth callback thread.
     */
    @SuppressLint("HandlerLeak")
    class MainHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //发现服务 先移除释放流程的消息
            if (msg.what == DISCOVERSERVICES) {
                // Cancelling the release chain first keeps a queued close step from nulling or
                // closing the gatt that is about to discover services.
                removeDealRealseGatt();
                if (mBluetoothGatt != null) {
                    ULog.i(TAG, "------执行了发现服务");
                    mBluetoothGatt.discoverServices();
                }
            } else if (msg.what == BLUETOOTH_ENABLE) {
                ULog.e(TAG, "------BlueToothServer--手动开启了蓝牙");
                setBlueEnable(true);
            }
            //释放流程的消息 在此不做处理
            else if (msg.what == WHAT_DISCONNECT_GATT_METHOD
                    || msg.what == WHAT_DISCONNECT_GATT_QUANJU
                    || msg.what == WHAT_CLOSE_GATT_METHOD
                    || msg.what == WHAT_CLOSE_GATT_QUANJU
                    || msg.what == WHAT_REFRESHDEVICECACHE_METHOD
                    || msg.what == WHAT_REFRESHDEVICECACHE_QUANJU
                    || msg.what == WHAT_NO_CMD
                    || msg.what == WHAT_REALSE_DISCONNECT_FINISH) {
            }
            //正式连接成功的回调
            else if (msg.what == WHAT_CONNECTED) {
                ULog.i(TAG, "msg.what==WHAT_CONNECTED MainHandle执行了连接成功的回调");
                BluetoothDevice bluetoothDevice = (BluetoothDevice) msg.obj;
                // The callback is skipped when no ConnectCallback is registered or the message
                // carried no device, for example when currConnectDevice was null at posting time.
                if (mConnectCallback != null && bluetoothDevice != null) {
                    ULog.i(TAG, "------bluetoothDevice.getName()=" + bluetoothDevice.getName());
                    //名称是Body Fat-B2时 把ScaleCommondEditor里的蓝牙名字设置为Body Fat-B2
                    if (TextUtils.equals("Body Fat-B2", bluetoothDevice.getName())) {
                        // For one hard-coded device name, that name is also stored in
                        // ScaleCommondEditor before onConnected runs, so the editor already holds
                        // it when the callback fires.
                        ULog.i(TAG, "msg.what==WHAT_CONNECTED ScaleCommondEditor.getInstance().setConnectBlueName设置为Body Fat-B2");
                        ULog.i(TAG, "-----蓝牙连接成功 BlueToothServer手动把ScaleCommondEditor里面的蓝牙名字改成了Body Fat-B2");
                        ScaleCommondEditor.getInstance().setConnectBlueName("Body Fat-B2");
                    }
                    mConnectCallback.onConnected(bluetoothDevice);
                }
            }
            //正式失败的回调
            else if (msg.what == WHAT_DISCONNECTED) {
                ULog.i(TAG, "msg.what==WHAT_DISCONNECTED MainHandle执行了断开连接的操作");
                // onDisConnected runs here on the handler's thread, whereas disConnectDevice calls
                // the same callback directly on its caller's thread.
                clearBlueGatt();
                if (mConnectCallback != null) {
                    mConnectCallback.onDisConnected();
                }
            }
            //正在连接中
            else if (msg.what == WHAT_CONNECTING) {
                ULog.i(TAG, "msg.what==WHAT_CONNECTING MainHandle接收到了正在连接的指令");
            }

        }
    }

    void clearBlueGatt() {
    }


    /**
     * The current gatt client. startConnectDevice sets it, the disconnect callback nulls it only
     * while it still holds the gatt that went down, and release closes and nulls it.
     */
    BluetoothGatt mBluetoothGatt;
    /**
     * Static, so it is shared by every instance; set in getInstance and nulled by release.
     */
    static BluetoothAdapter mBluetoothAdapter;

    /**
     * Handler on the background HandlerThread that runs the scan loop, so the one-second sleep in
     * scanningThread never blocks the constructing thread.
     */
    Handler mHandler;

    /*扫描标记*/
    public boolean mScanning = false;

    boolean isNeedConnecting = false;



    /**
     * Read once when the server is built: the delay in milliseconds after each scan restart before
     * the loop runs again.
     */
    private int scanTimeout = BluetoothUtil.getScanTimeout();

    /**
     * 设置蓝牙开关状态
     *
     * @param isOpen 是否开启蓝牙
     */
    private void setBlueEnable(boolean isOpen) {
        // Does nothing when the device has no Bluetooth adapter.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (isOpen) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    private static BlueToothServer instance = null;

    /**
     * Lazily builds the single server; both switch branches construct the same class. The first
     * call also loads the saved bound address from the "device_mac" preference into
     * OnDeviceBindFoundListener.mac, caches the default adapter and registers the adapter-state
     * receiver. Later calls ignore context and return the same object until release clears it.
     */
    @SuppressLint("HardwareIds")
    public static BlueToothServer getInstance(Context context) {
        if (instance == null) {
            BluetoothUtil.ConnectType mConnectType = BluetoothUtil.getConnectType();
            switch (mConnectType){
                case GATT_AUTO_FALSE:
                    ULog.i(TAG,"getInstance()--mConnectType是---GATT_AUTO_FALSE--BlueToothServer");
                    instance = new BlueToothServer(context);
                    break;
                default:
                    ULog.i(TAG,"getInstance()--mConnectType是---default--BlueToothServer");
                    instance = new BlueToothServer(context);
                    break;
            }
            OnDeviceBindFoundListener.mac = SpUtil.readString("device_mac", null);
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            instance.setListenerBluetoothState(true);
        }
        return instance;
    }

    BlueToothServer(Context context) {
        mContext = context;
        // The no-argument Handler binds to the looper of the constructing thread, which must have
        // one. Every MainHandle message, and so every ConnectCallback call, runs on that thread.
        mMainHandler = new MainHandle();
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Scanning runs on its own thread named TAG; release quits this looper.
        mHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 注册扫描到蓝牙设备回调
     *
     * @param callback
     */
    public void registerScanResultCallback(ScanResultCallback callback) {
        mScanResultCallback = callback;
    }


    /**
     * 注册连接结果回调
     *
     * @param callback
     */
    public void registerConnectCallback(ConnectCallback callback) {
        mConnectCallback = callback;
    }

    /**
     * 注册解析回调
     *
     * @param bleMessageAnalyser
     */
    public void registerBleMessageAnalyser(BleMessageAnalyser bleMessageAnalyser) {
        mBleMessageAnalyser = bleMessageAnalyser;
    }


    /**
     * 开始扫描设备
     */
    public void startScanDevice() {
        // Scanning starts only when the adapter is on, no loop is already running and
        // deviceConnectState is 0. isScanningRunning, not mScanning, guards repeated calls, so
        // calling twice queues one loop.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            ULog.e(TAG, "startScanDevice error. bluetoothAdapter not enabled.");
            return;
        }
        ULog.i(TAG, "startScanDevice. isScanningRunning:" + isScanningRunning);
        if (!isScanningRunning) {
            if (deviceConnectState == 0) {
                isScanningRunning = true;
                if (mHandler != null) {
                    // Removing before posting keeps a single copy of the loop queued.
                    mHandler.removeCallbacks(scanningThread);
                    mHandler.post(scanningThread);
                }
            } else {
                ULog.e(TAG, "is already connected devices.don't do scan operate.");
            }
        } else {
            ULog.e(TAG, "is already scan devices.don't scan again.");
        }
    }

    /**
     * 停止扫描设备
     */
    public void stopScanDevice() {
        // Clears the loop flag so startScanDevice can start a new loop, stops the current scan on
        // the calling thread, and removes any queued iteration.
        ULog.i(TAG, "----stopScanDevice-----do stop scan device.");
        isScanningRunning = false;
        scanLeDevice(false);
        if (mHandler != null) {
            mHandler.removeCallbacks(scanningThread);
        }
    }

    private boolean isScanningRunning = false;

    /**
     * Set true only by a successful descriptor write; cleared by disconnects, failed discovery and
     * adapter turn-off. writeLlsAlertLevel and startConnectDevice branch on it.
     */
    boolean isConnected = false;

    private OnDeviceConnectedListener mConnectedListener;

    /**
     * 连接指定的设备
     *
     * @param device
     */
    public void startConnectDevice(BluetoothDevice device) {
        // Picks one of three paths by isConnected and address: a fresh connection when no device
        // is current, reuse of the existing gatt for the same address, or a full switch for
        // another address. Addresses are compared as strings, so two objects for the same device
        // count as one. connectGatt is called with autoConnect false, a direct connection attempt.
        // Nothing happens while Bluetooth is off.
        if (device == null) return;
        ULog.i(TAG, "device地址是" + device + "---执行startConnectDevice isConnected:" + isConnected);
        if (mBluetoothAdapter.isEnabled()) {

            if (!isConnected) {
                if (currConnectDevice == null) {
                    ULog.i(TAG, "A currConnectDevice为空 执行了发现服务");
                    currConnectDevice = device;
                    mBluetoothGatt = currConnectDevice.connectGatt(mContext, false, getGattCallBack());
                } else {
                    if (TextUtils.equals(currConnectDevice.getAddress(), device.getAddress())) {
                        currConnectDevice = device;
                        if (mBluetoothGatt != null) {
                            ULog.i(TAG, "A蓝牙地址 一样 mBluetoothGatt不为空 执行了connect()");
                            // connect() on the existing gatt reconnects the same link without
                            // creating another client object.
                            mBluetoothGatt.connect();
                        } else {
                            ULog.i(TAG, "A蓝牙地址 一样 mBluetoothGatt为空 ");
                            mBluetoothGatt = currConnectDevice.connectGatt(mContext, false, getGattCallBack());
                        }
                    } else {
                        ULog.i(TAG, "A蓝牙地址 不一样 需重新连接");
                        // disConnectDevice stops scanning, resets the connection flags and fires
                        // onDisConnected before the new gatt is created.
                        disConnectDevice();
                        currConnectDevice = device;
                        // The old link's gatt is closed, which frees its client slot.
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mBluetoothGatt = null;
                        mBluetoothGatt = currConnectDevice.connectGatt(mContext, false, getGattCallBack());
                    }
                }
            } else {
                ULog.i(TAG, "说明已经连接成功");
                // When isConnected is true but no device is recorded, nothing happens.
                if (currConnectDevice != null) {
                    if (TextUtils.equals(device.getAddress(), currConnectDevice.getAddress())) {
                        ULog.i(TAG, "B蓝牙地址 一样 无需重新连接");
                    } else {
                        ULog.i(TAG, "B蓝牙地址 不一样 需重新连接");
                        disConnectDevice();
                        currConnectDevice = device;
                        if (mBluetoothGatt != null) {
                            mBluetoothGatt.close();
                        }
                        mBluetoothGatt = currConnectDevice.connectGatt(mContext, false, getGattCallBack());
                    }
                }
            }
        }
    }

    /**
     * 不用回调数据 直接连接需要的地址
     * @param deviceAddress
     */
    public void startConnectDevice(String deviceAddress) {

        ULog.i(TAG, TAG + "--startConnectDevice()--deviceAddress = " + deviceAddress);
        // Looks the device up by its address and connects. Any exception, such as getRemoteDevice
        // rejecting an invalid address string, is logged and not passed to the caller.
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceAddress);
            startConnectDevice(device);
        } catch (Exception e) {
            e.printStackTrace();
            ULog.i(TAG, TAG + "---出现异常---startConnectDevice()--deviceAddress = " + deviceAddress);
        }

    }

    /**
     * 断开设备连接。
     */
    private void disConnectDevice() {
        // Stops scanning and resets every connection flag before asking the gatt to disconnect, so
        // a write arriving meanwhile is refused by the isConnected check. The gatt is not closed
        // here; the STATE_DISCONNECTED callback closes it later and posts its own event through
        // MainHandle. onDisConnected is called immediately on the caller's thread.
        stopScanDevice();
        isNeedConnecting = false;
        isConnected = false;
        connectTotal = 0;
        deviceConnectState = 0;
        if (mBluetoothGatt != null) {
            ULog.i(TAG, "-----disConnectDevice--------mBluetoothGatt.disconnect()");
            mBluetoothGatt.disconnect();
        }
        if (mConnectCallback != null) {
            mConnectCallback.onDisConnected();
        }
    }

    /**
     * 解绑设备
     */
    public void unbindDevice() {
        disConnectDevice();
        // Also forgets the bound address, so code reading OnDeviceBindFoundListener.mac sees no
        // bound device; the stored preference is not changed here.
        OnDeviceBindFoundListener.mac = null;
    }

    /**
     * 扫描设备
     *
     * @param enable
     */
    @SuppressWarnings("deprecation")
    protected void scanLeDevice(final boolean enable) {
        // Starts or stops the legacy LeScan with the single mLeScanCallback, so a stop always
        // names the callback of the running scan. When the adapter is off, it returns without
        // touching mScanning.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            ULog.e(TAG, "mBluetoothAdapter is null, or mBluetoothAdapter is not ebabled.");
            return;
        }
        ULog.i(TAG, "------scanLeDevice--------- enable = " + enable);
        if (enable) {
            ULog.d(TAG, "begin to scan bluetooth devices...");
            // 开始扫描
            mScanning = true;
            try {
                // Exceptions thrown by the platform scan calls are logged and swallowed.
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } catch (Exception e) {
                ULog.e(TAG, "startLeScan error." + e.getMessage());
            }

        } else {
            ULog.d(TAG, "stop to scan bluetooth devices.");
            //停止扫描
            mScanning = false;
            try {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } catch (Exception e) {
                ULog.e(TAG, "stopLeScan error." + e.getMessage());
            }
        }
    }


    //扫描回调
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        /** 记录最后一次扫描到的时间 */
        private long lastScanTime = 0;
        // Address of the last matching device seen. It starts empty, so the first match always
        // passes the repeat filter.
        private String lastDeviceMac = "";

        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device == null) return;
            ULog.i(TAG, "--------------onLeScan---------------name = " + device.getName()
                    + ",address = " + device.getAddress() + " rssi=" + rssi);
            String name = device.getName();
            currDeviceType = BluetoothUtil.getDeviceTypeByDeviceName(name);
            ULog.i(TAG, "--------------onLeScan---------------name = " + device.getName()
                    + ", currDeviceType = " + currDeviceType);
            // Only names mapped to a device type above -1 are reported. currDeviceType keeps the
            // type of the latest scanned device, including -1 for unknown ones.
            if (currDeviceType > -1) {
                // While deviceConnectState is nonzero, matching devices are ignored.
                if (deviceConnectState != 0) {
                    ULog.e(TAG, "deviceConnectState is：" + deviceConnectState);
                    return;
                }
                //过滤短期内重复扫描同一个设备
                if (lastDeviceMac.equals(device.getAddress())
                        && System.currentTimeMillis() - lastScanTime < 1000) {
                    // Each repeat also refreshes the timestamp, so the one-second window slides. A
                    // device seen at 0, 600 and 1300 ms is reported only at 0, because 1300 is 700
                    // ms after the repeat at 600. It is reported again only after a gap of at
                    // least one second, or after another matching address has been seen.
                    ULog.i(TAG, "scan same device. address:" + lastDeviceMac);
                    lastDeviceMac = device.getAddress();
                    lastScanTime = System.currentTimeMillis();
                    return;
                }
                lastDeviceMac = device.getAddress();
                lastScanTime = System.currentTimeMillis();
                lastRssi = rssi;
                ULog.i(TAG, "found target device!");
                // The callback runs on the scan callback's thread, not through MainHandle.
                if (mScanResultCallback != null) {
                    mScanResultCallback.onDiscovered(device);
                }

            }
        }
    };

    /**
     * Device type of the last scanned device, looked up by name, or -1 when the name is unknown;
     * each scan result overwrites it.
     */
    int currDeviceType = -1;

    /**
     * 扫描线程
     */
    private Runnable scanningThread = new Runnable() {
        @Override
        public void run() {
            // Each pass stops the scan, waits one second on the scan thread, starts scanning again
            // and queues itself for scanTimeout milliseconds later. If scanTimeout were 10000, a
            // pass would begin roughly every 11 seconds, the sleep adding one second. The loop
            // continues until its queued pass is removed.
            String name = Thread.currentThread().getName();
            ULog.i(TAG, "------scanningThread-----run---threadName = " + name);
            scanLeDevice(false);
            SystemClock.sleep(1000);
            scanLeDevice(true);
            if (mHandler != null) {
                mHandler.postDelayed(this, scanTimeout);
            }

        }
    };

    private BluetoothGattCallback mBluetoothGattCallback;

    /**
     * 连接设备的回调
     *
     * @return
     */
    private BluetoothGattCallback getGattCallBack() {
        // Builds the callback once and reuses it for every gatt, so callbacks from an older gatt
        // arrive in the same object; this is why the disconnect branch checks which gatt it
        // received.
        if (mBluetoothGattCallback == null) {
            mBluetoothGattCallback = new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) { //当连接设备状态发生变化时的监听
                    //connect和disconnect的时候都会回调这个方法
                    ULog.i(TAG, "---onConnectionStateChange, status:" + status + ",new status:" + newState);
                    // Only a successful status with STATE_CONNECTED starts service discovery; any
                    // other status is treated as a disconnect.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (newState == BluetoothProfile.STATE_CONNECTED) {
                            if (gatt != null) {
                                // Discovery starts on the gatt that reported the change; the
                                // CONNECTING message is only logged by MainHandle.
                                boolean success = gatt.discoverServices();
                                sendMessage(WHAT_CONNECTING, currConnectDevice);
                                ULog.i(TAG, "---onConnectionStateChange, ----> gatt.discoverServices() success = " + success);
                            }
                        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                            // Closes the gatt that went down, and clears the field only when it
                            // holds that gatt, so a newer link is kept.
                            if (gatt != null) {
                                gatt.close();
                            }
                            if (mBluetoothGatt == gatt) {
                                mBluetoothGatt = null;
                            }

                            /*防止同时出现BluetoothGatt.GATT_SUCCESS逻辑调用多次*/
                            if ((System.currentTimeMillis() - lastDisconnectTime) > DISCONNECT_TIME_INTERVAL) {
                                // Debounce: a disconnect reported within 800 ms of the last
                                // handled one is ignored. Callbacks at 0 and 500 ms post one
                                // event; at 0 and 900 ms they post two. The failure branch below
                                // shares the same timestamp.
                                lastDisconnectTime = System.currentTimeMillis();
                                ULog.i(TAG, "---onConnectionStateChange,newState == BluetoothProfile.STATE_DISCONNECTED");
                                sendEmptyMessage(WHAT_DISCONNECTED, 0);
                                isConnected = false;
                            }
                        }
                    } else {
                        // A non-success status on either transition, such as a failed connect,
                        // goes through the same 800 ms debounce and reports a disconnect.
                        if ((System.currentTimeMillis() - lastDisconnectTime) > DISCONNECT_TIME_INTERVAL) {
                            lastDisconnectTime = System.currentTimeMillis();
                            sendEmptyMessage(WHAT_DISCONNECTED, 0);
                            ULog.i(TAG, "---onConnectionStateChange,status != BluetoothGatt.GATT_SUCCESS");
                            isConnected = false;
                        }
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) { //发现服务(BluetoothGatt.discoverServices()) 的监听
                    ULog.w(TAG, "--------------onServicesDiscovered---------------status = " + status);
                    // On failure the link is reported as disconnected, and no descriptor writes
                    // start.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (mBluetoothAdapter == null) {
                            ULog.e(TAG, "BluetoothAdapter not initialized");
                            return;
                        }
                        List<BluetoothGattService> serviceList = gatt.getServices();
                        for (BluetoothGattService gattService : serviceList) {
                            ULog.i(TAG, "-----onServicesDiscovered-------service uuid:" + gattService.getUuid().toString());
                        }
                        //根据UUID找到对应的服务
                        btService = gatt.getService(UUID.fromString(BluetoothUtil.getDeviceServiceUUID()));
                        // Without the configured service the connection stays unusable:
                        // isConnected is false, and no disconnect event is posted.
                        if (btService == null) {
                            ULog.e(TAG, "找 不到 对应的服务");
                            isConnected = false;
                            return;
                        }
                        ULog.e(TAG, "找 到 了对应的服务");
                        //通道0的readuuid
                        // Assigned before any descriptor write, since onDescriptorWrite, setMutiNotify
                        // and onReceiveBleMessage read it, and a descriptor write may call back at
                        // once. They rely on index 0 existing.
                        deviceReadNotifyUUIDs = BluetoothUtil.getReadUUIDs();

                        List<BluetoothGattCharacteristic> characteristicList = btService.getCharacteristics();
                        for (BluetoothGattCharacteristic gattCharacteristic : characteristicList) {
                            ULog.i(TAG, "-----onServicesDiscovered-------characteristic uuid:" + gattCharacteristic.getUuid().toString());
                            // Only the local switch here: one GATT operation runs at a time, so the
                            // descriptors are written for channel 0 below, then chained.
                            gatt.setCharacteristicNotification(gattCharacteristic, true);
                        }

                        // Only the descriptor of channel 0 is written here; the others follow from
                        // onDescriptorWrite through setMutiNotify. If the characteristic of
                        // channel 0 is missing, nothing is written and the connection never
                        // reaches CONNECTED.
                        BluetoothGattCharacteristic gattCharacteristic =
                                btService.getCharacteristic(UUID.fromString(deviceReadNotifyUUIDs[0]));
                        if (gattCharacteristic != null) {
                            setCharacteristicNotification(gattCharacteristic);
                        }
                    } else {
                        ULog.w(TAG, "onServicesDiscovered received: " + status);
                        isConnected = false;
                        sendEmptyMessage(WHAT_DISCONNECTED, 0);
                    }
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                    ULog.w(TAG, "--------------onDescriptorWrite---------------status = " + status);
                    // A failed descriptor write reports a disconnect at once, without the 800 ms
                    // debounce used for state changes.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        ULog.i(TAG, "onDescriptorWrite, status not 0, do disconnect.");
                        sendEmptyMessage(WHAT_DISCONNECTED, 0);
                    } else {
                        // Counts successful descriptor writes since the last disConnectDevice.
                        connectTotal++;
                        ULog.i(TAG, "device connected times." + connectTotal + ",isConnected:" + isConnected);
                        UUID uuid = descriptor.getCharacteristic().getUuid();
                        ULog.i(TAG, "-----onDescriptorWrite------UUID = " + uuid + ", deviceReadNotifyUUIDs.length = " + deviceReadNotifyUUIDs.length);

                        // Only the call for the channel after the one just written matches, so
                        // each successful write starts the next: channel 0 starts 1, 1 starts 2,
                        // and 2 starts 3. The chain stops at channel 3 or at the end of
                        // deviceReadNotifyUUIDs.
                        setMutiNotify(uuid, 1);
                        setMutiNotify(uuid, 2);
                        setMutiNotify(uuid, 3);

                        // Each successful write posts CONNECTED, so onConnected runs once per
                        // descriptor written, for example three times for three read channels, and
                        // commands are accepted after the first.
                        isConnected = true;
                        sendMessage(WHAT_CONNECTED, currConnectDevice);
                    }
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                    ULog.w(TAG, "--------------onCharacteristicRead---------------status = " + status);
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) { //当设备内的资料改变的时候会调用这个方法
                    // Any notification refreshes currMutualTime; a null value is skipped before
                    // routing.
                    currMutualTime = System.currentTimeMillis();
                    ULog.i(TAG, "----onCharacteristicChanged---characteristic UUID :" + characteristic.getUuid().toString() + "\n" +
                            ", value = " + BytesUtils.bytes2HexStr(characteristic.getValue()));
                    byte[] value = characteristic.getValue();
                    if (value != null) {
                        onReceiveBleMessage(characteristic.getUuid().toString(), value);
                    }
                }
            };
        }
        return mBluetoothGattCallback;
    }

    /**
     * Starts the notification descriptor for channelNumber only when the write that just finished
     * was for channelNumber - 1 and the list has an entry at channelNumber. UUID.toString is
     * lowercase, so entries in deviceReadNotifyUUIDs must be lowercase to match. Example with four
     * entries and a finished write on entry 1: channelNumber 2 matches and entry 2 is set up,
     * while 1 and 3 do not match.
     */
    private void setMutiNotify(UUID uuid, int channelNumber) {
        //上一通道的描述符写入完成后 设置下一通道的通知
        if (deviceReadNotifyUUIDs.length > channelNumber && uuid.toString().equals(deviceReadNotifyUUIDs[channelNumber - 1])) {
            ULog.i(TAG, "-----onDescriptorWrite---characteristic " + (channelNumber - 1) + "----set notifty characteristic " + channelNumber);
            //根据UUID找到对应的特征值
            BluetoothGattCharacteristic bluetoothGattCharacteristic = btService.getCharacteristic(UUID.fromString(deviceReadNotifyUUIDs[channelNumber]));
            if (bluetoothGattCharacteristic != null) {
                setCharacteristicNotification(bluetoothGattCharacteristic);
            }
        }
    }


    @SuppressLint("NewApi")
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Without a current gatt, nothing is written and the descriptor chain stops.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            // 0x2902 is the standard Client Characteristic Configuration descriptor; writing
            // ENABLE_NOTIFICATION_VALUE to it makes the peripheral send notifications. A
            // characteristic without it gets only the local notification switch, and no
            // onDescriptorWrite follows, so the chain stops there.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID
                    .fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                ULog.i(TAG, "mBluetoothGatt.writeDescriptor.");
                //写入开启通知的描述符值
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Completion is reported through onDescriptorWrite, which continues the chain.
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Maps a notifying characteristic to its channel by its position in deviceReadNotifyUUIDs, up
     * to eight entries. A UUID outside the first eight, or a missing analyser, drops the data. If
     * the same UUID appears twice, the lower index wins. Index 0 is read without a length check,
     * so the list must be non-empty once notifications arrive.
     */
    private void onReceiveBleMessage(String UUID, byte[] value) {
        Channel channel = null;
        if (UUID.equals(deviceReadNotifyUUIDs[0])) {//通道0
            channel = Channel.CHANNEL_0;
        } else if (deviceReadNotifyUUIDs.length > 1 && UUID.equals(deviceReadNotifyUUIDs[1])) {//通道1
            channel = Channel.CHANNEL_1;
        } else if (deviceReadNotifyUUIDs.length > 2 && UUID.equals(deviceReadNotifyUUIDs[2])) {//通道2
            channel = Channel.CHANNEL_2;
        } else if (deviceReadNotifyUUIDs.length > 3 && UUID.equals(deviceReadNotifyUUIDs[3])) {//通道3
            channel = Channel.CHANNEL_3;
        } else if (deviceReadNotifyUUIDs.length > 4 && UUID.equals(deviceReadNotifyUUIDs[4])) {//通道4
            channel = Channel.CHANNEL_4;
        } else if (deviceReadNotifyUUIDs.length > 5 && UUID.equals(deviceReadNotifyUUIDs[5])) {//通道5
            channel = Channel.CHANNEL_5;
        } else if (deviceReadNotifyUUIDs.length > 6 && UUID.equals(deviceReadNotifyUUIDs[6])) {//通道6
            channel = Channel.CHANNEL_6;
        } else if (deviceReadNotifyUUIDs.length > 7 && UUID.equals(deviceReadNotifyUUIDs[7])) {//通道7
            channel = Channel.CHANNEL_7;
        }
        if (mBleMessageAnalyser != null && channel != null) {
            mBleMessageAnalyser.onReceiveBleMessage(channel, value);
        }
    }

    /**
     * Posts at once and carries obj to MainHandle, unlike sendEmptyMessage.
     */
    private void sendMessage(int what, Object obj) {
        if (mMainHandler != null) {
            Message message = mMainHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            mMainHandler.sendMessage(message);
        }
    }

    /**
     * Posts a message with no payload after delay milliseconds; every caller in this class passes
     * 0.
     */
    private void sendEmptyMessage(int what, long delay) {
        if (mMainHandler != null) {
            mMainHandler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Sends raw bytes to the configured write characteristic without response. It refuses, logging
     * why, when not connected, when no service was found, when the service lacks the write
     * characteristic, or when there is no gatt. desc is used only in the log. When the write is
     * queued, the send time is stored in ScaleCommondEditor.sendDataTime.
     */
    @SuppressLint("NewApi")
    @Override
    public void writeLlsAlertLevel(String desc, byte[] bb) {
        currMutualTime = System.currentTimeMillis();
        if (!isConnected) {
            ULog.e(TAG, "体脂秤未连接 此次不发送 return");
            return;
        }
        if (btService == null) {
            ULog.e(TAG, "btService为null不能发送");
            return;
        }
        BluetoothGattCharacteristic alertLevelCharacteristic = btService
                .getCharacteristic(UUID.fromString(BluetoothUtil.getWriteUUID()));
        if (alertLevelCharacteristic == null) {
            ULog.e(TAG, "link loss Alert Level charateristic not found!");
            return;
        }
        if (mBluetoothGatt == null) {
            ULog.e(TAG, "mBluetoothGatt is null");
            return;
        }
        // The previous write type is only logged and is not restored after the write.
        int storedLevel = alertLevelCharacteristic.getWriteType();
        ULog.d(TAG, "storedLevel() - storedLevel=" + storedLevel);
        alertLevelCharacteristic.setValue(bb);
        // With WRITE_TYPE_NO_RESPONSE the peripheral sends no acknowledgement, so isSendSuccess
        // only says the write was queued locally.
        alertLevelCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        boolean isSendSuccess = mBluetoothGatt.writeCharacteristic(alertLevelCharacteristic);
        ULog.i(TAG, "----发送的指令-- - 是否成功 = " + isSendSuccess + "--" + desc + ", bytes = " + BytesUtils.bytes2HexStr(bb));
        if (isSendSuccess) {
            ScaleCommondEditor.getInstance().sendDataTime = System.currentTimeMillis();
        }
    }


    /**
     * true registers mReceiver for adapter-state and discovery-finished broadcasts, and false
     * unregisters it; the flag makes repeated calls with the same value do nothing.
     */
    private void setListenerBluetoothState(boolean start_stop) {
        if (start_stop) {
            if (!isListeneredBleState) {
                isListeneredBleState = true;
                // Registered with a broadcast permission and a Handler on the calling thread's
                // looper, so onReceive runs on that thread.
                mContext.registerReceiver(mReceiver, makeBleStateFilter()
                        , android.Manifest.permission.BIND_APPWIDGET, new Handler(Looper.myLooper()));
            }
        } else {
            if (isListeneredBleState) {
                isListeneredBleState = false;
                mContext.unregisterReceiver(mReceiver);
            }
        }
    }


    /**
     * 停止设备连接以及停止扫描设备
     */
    public void disConnectAndStopScan() {
        // Same as disConnectDevice, which already stops scanning.
        ULog.i(TAG, "------disConnectAndStopScan-----");
        disConnectDevice();
    }


    /**
     * 添加过滤器
     *
     * @return
     */
    private IntentFilter makeBleStateFilter() {
        // ACTION_DISCOVERY_FINISHED belongs to classic discovery, and mReceiver only logs it.
        final IntentFilter fi = new IntentFilter();
        fi.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        fi.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return fi;
    }


    /**
     * 检测应用是否在前台
     *
     * @param context
     * @return
     */
    private boolean isForeground(Context context) {
        // Compares the package of the top activity in the most recent running task with this app's
        // package. A null context, no ActivityManager or no task gives false.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rtInfos = null;
        if (am != null) {
            rtInfos = am.getRunningTasks(1);
        }
        if (rtInfos == null || rtInfos.isEmpty()) {
            return false;
        }
        ComponentName cn = rtInfos.get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
            return true;
        }
        return false;
    }


    /**
     * 接收到蓝牙开关状态广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {//直接将状态和回调放到广播里
                // A missing extra defaults to 0, which matches none of the four adapter states, so
                // such a broadcast does nothing.
                final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueState == BluetoothAdapter.STATE_TURNING_ON) {
                    ULog.i("BLE state receiver", "STATE_TURNING_ON");
                    if (mBleSatusCallback != null) {
                        mBleSatusCallback.onBleTurningOn();
                    }
                } else if (blueState == BluetoothAdapter.STATE_ON) {
                    ULog.i("BLE state receiver", "STATE_ON");
                    if (mBleSatusCallback != null) {
                        mBleSatusCallback.onBleStateOn();
                    }
                } else if (blueState == BluetoothAdapter.STATE_TURNING_OFF) {
                    ULog.i("BLE state receiver", "STATE_TURNING_OFF");
                    if (mBleSatusCallback != null) {
                        mBleSatusCallback.onBleTurningOff();
                    }
                    // On turning off, scanning stops and the link is dropped before the adapter
                    // goes down; the gatt is disconnected but not closed here.
                    stopScanDevice();
                    if (mBluetoothGatt != null) {//断开连接
                        mBluetoothGatt.disconnect();
                    }

                    {
                        // Flags are reset directly, without sending a disconnect event to
                        // ConnectCallback.
                        isConnected = false;
                        mScanning = false;
                        deviceConnectState = 0;
                    }
                } else if (blueState == BluetoothAdapter.STATE_OFF) {
                    ULog.i("BLE state receiver", "STATE_OFF");
                    if (mBleSatusCallback != null) {
                        mBleSatusCallback.onBleStateOff();
                    }
                    // STATE_OFF only stops scanning; the connection flags were already reset at
                    // TURNING_OFF.
                    stopScanDevice();
                }
            } else if (Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                ULog.i(TAG,"-----蓝牙扫描结束---");
            }
        }

    };

    /**
     * 断开连接 停止发送指令
     */
    public void release() {
        // Tears down in order: stops the scan thread, unregisters the receiver, drops every
        // callback, disconnects and closes the gatt, then forgets the adapter and the singleton.
        // The next getInstance therefore builds a new server and registers again. Messages already
        // queued on MainHandle are not removed.
        if (mHandler != null) {
            // Drops the queued scan loop along with any other pending work, and ends its thread.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            mHandler = null;
        }
        setListenerBluetoothState(false);
        mConnectedListener = null;
        mBleSatusCallback = null;
        mScanResultCallback = null;
        mConnectCallback = null;
        mBleMessageAnalyser = null;
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();

            mBluetoothGatt = null;
            btService = null;
        }
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter = null;
        }
        instance = null;
    }

    /**
     * Receives adapter state changes from mReceiver; each call replaces it, and release clears it.
     */
    public void setBleSatusCallback(BleSatusCallback bleSatusCallback) {
        mBleSatusCallback = bleSatusCallback;
    }

    protected StringBuffer sb;

    /**
     * Formats bytes as lowercase hex separated by single spaces, without zero padding: {0x05,
     * 0xAB} gives "5 ab", and an empty array gives an empty string. The method is synchronized
     * because the StringBuffer in sb is reused across calls.
     */
    private synchronized String getArrayString(byte[] data) {
        if (sb == null) {
            sb = new StringBuffer();
        }
        sb.setLength(0);
        for (int x = 0; x < data.length; x++) {
            sb.append(Integer.toHexString(data[x] & 0xFF)).append(" ");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


}
