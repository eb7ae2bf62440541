/*
 * Wraps the default Bluetooth adapter and the A2DP profile proxy behind one process-wide instance.
 * Plain adapter queries such as power state, discovery and bonded devices use the adapter
 * directly, while connect, isConnect and disConnect need the A2DP proxy that the constructor
 * requests asynchronously. Connecting and disconnecting go through reflection on BluetoothA2dp,
 * and unpairing through reflection on removeBond; each of these turns any exception into false.
 * getBondedDevices combines isUse filtering with removeRepeat to return named devices with unique
 * addresses.
 */
package com.peldadex.btlibrary.btble.ble;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * description： 有关蓝牙操作的工具类,主要为{@link BluetoothA2dp}的使用
 */
public class BlueToothAgency {

    /**
     * Lazy singleton created on the first getInstance call. The adapter is fetched once in the
     * constructor and may be null on devices without Bluetooth; the A2DP proxy is asked for there
     * too and arrives later, so until it does, and after its service goes away, the A2DP helpers
     * report false.
     */
    private static BlueToothAgency instance;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Volatile because the profile listener writes it from its callback while callers may read it
     * from other threads.
     */
    private volatile BluetoothA2dp mBluetoothA2dp;//蓝牙A2dp

    /**
     * getInstance passes the application context, so the long-lived singleton holds no Activity;
     * without an adapter no proxy is requested and the A2DP field stays null.
     */
    private BlueToothAgency(Context context) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            // Only the A2DP profile is requested, so the cast in onServiceConnected receives that
            // profile's proxy.
            mBluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    mBluetoothA2dp = (BluetoothA2dp) proxy;
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    mBluetoothA2dp = null;
                }
            }, BluetoothProfile.A2DP);
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both constructing it. Later calls ignore their context
     * argument.
     */
    public static BlueToothAgency getInstance(Context context) {
        if (instance == null) {
            synchronized (BlueToothAgency.class) {
                if (instance == null) {
                    instance = new BlueToothAgency(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 连接MAC为deviceAddress蓝牙
     *
     * @param deviceAddress 蓝牙Mac
     * @return true 连接成功或已连接；false不存在或连接失败
     */
    public boolean connect(String deviceAddress) {
        // Returns false without trying anything while the A2DP proxy is not yet bound or no
        // adapter exists.
        boolean isConnect = false;
        if (mBluetoothA2dp != null) {
            if (mBluetoothAdapter != null) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(deviceAddress);
                // An already connected device counts as success and skips the reflective connect.
                isConnect = isConnect(device);//判断是否已连接
                if (!isConnect) {
                    isConnect = connect(mBluetoothA2dp, device);
                }
            }
        }
        return isConnect;
    }

    /**
     * 通过蓝牙设备对象连接指定蓝牙
     *
     * @param mBluetoothA2dp 蓝牙A2dp对象
     * @param device         指定蓝牙设备
     * @return true 连接成功；false 连接失败
     */
    private boolean connect(BluetoothA2dp mBluetoothA2dp, BluetoothDevice device) {
        // Reflection reaches BluetoothA2dp.connect(BluetoothDevice) by name; the result is
        // whatever Boolean that method reports, and any lookup, access or invocation exception
        // leaves false.
        boolean isRequestConnect = false;
        try {
            @SuppressWarnings("rawtypes")
            Class cHeadset = Class.forName("android.bluetooth.BluetoothA2dp");
            @SuppressWarnings({"unchecked", "rawtypes"})
            Method connMethod = cHeadset
                    .getMethod("connect", BluetoothDevice.class);
            isRequestConnect = (Boolean) connMethod
                    .invoke(mBluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRequestConnect;
    }


    /**
     * 判断该设备是否已连接
     *
     * @param device 蓝牙设备
     * @return true 已连接；false 未连接
     */
    public boolean isConnect(BluetoothDevice device) {
        boolean isConnect = false;
        // A null device or unbound proxy gives false; otherwise the proxy's connection state code
        // is compared with 2.
        if (device != null && mBluetoothA2dp != null) {
            isConnect = mBluetoothA2dp.getConnectionState(device) == 2;
        }
        return isConnect;
    }

    /**
     * 判断该蓝牙与移动设备是否已配对
     *
     * @return true 已配对；false 未配对
     */
    public boolean isBondDevice(BluetoothDevice device) {
        boolean isBongDevice = false;
        if (device != null) {
            // Only BOND_BONDED yields true; BOND_BONDING and any other value keep the default
            // false.
            int flag = device.getBondState();
            // 判断配对状态
            if (flag == BluetoothDevice.BOND_NONE) {//当前没有配对
                isBongDevice = false;
            } else if (flag == BluetoothDevice.BOND_BONDING) {//正在配对
                isBongDevice = false;
            } else if (flag == BluetoothDevice.BOND_BONDED) {//已经配对
                isBongDevice = true;
            }

        }
        return isBongDevice;
    }

    /**
     * 判断蓝牙是否已打开
     *
     * @return true 已打开；false 未打开
     */
    public boolean isBluetoothOpen() {
        if (mBluetoothAdapter != null) {
            // Only STATE_ON counts as open, so the turning-on and turning-off states both report
            // false.
            int bluetoothState = mBluetoothAdapter.getState();
            if (bluetoothState == BluetoothAdapter.STATE_ON) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取已配对设备集合
     *
     * @return 配对设备集合
     */
    public List<BluetoothDevice> getBondedDevices() {
        // Null, not an empty list, is returned when there is no adapter or no bonded device; if
        // bonded devices exist but none pass isUse, the result is an empty list.
        List<BluetoothDevice> datas = null;
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

            /**判断是否有配对过的设备*/
            if (pairedDevices != null && pairedDevices.size() > 0) {
                datas = new ArrayList<BluetoothDevice>();
                for (BluetoothDevice device : pairedDevices) {
                    if (isUse(device)) {
                        datas.add(device);
                    }

                }
                datas = removeRepeat(datas);

            }
        }
        return datas;
    }

    /**
     * 去除设备重复
     *
     * @param mList 设备列表
     * @return 去除重复后的设备列表
     */
    private List<BluetoothDevice> removeRepeat(List<BluetoothDevice> mList) {
        // For each entry, later entries with the same address are removed scanning from the end,
        // so a removal never shifts an index still to be visited and the first occurrence wins.
        // Example: addresses A,B,A,C,B become A,B,C,B after i=0 and A,B,C after i=1. The list is
        // changed in place and returned.
        for (int i = 0; i < mList.size(); i++) {
            String address = mList.get(i).getAddress();
            for (int j = mList.size() - 1; j > i; j--) {
                String laterAddress = mList.get(j).getAddress();
                if (address.equals(laterAddress)) {
                    mList.remove(j);
                }
            }
        }
        return mList;
    }

    /**
     * 判断该设备是否可用
     *
     * @param device 蓝牙设备
     * @return true可用；false不可用
     */
    public boolean isUse(BluetoothDevice device) {
        boolean isUse = false;
        if (device != null) {
            // A device needs both a non-empty address and a non-empty name, so unnamed bonded
            // devices are left out of getBondedDevices.
            if (!TextUtils.isEmpty(device.getAddress()) && !TextUtils.isEmpty(device.getName())) {
                isUse = true;
            }
        }
        return isUse;
    }

    public void openBluetooth() {
        if (mBluetoothAdapter != null) {
            // Asks the adapter to switch on directly, without the user prompt that BleManager.open
            // shows.
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙功能
     */
    public void closeBluetooth() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * 是否处于发现并扫描蓝牙设备状态
     *
     * @return true正在发现并且扫描；false没有在发现并且扫描
     */
    public boolean isDiscovering() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering();
    }

    /**
     * 关闭扫描配对蓝牙设备
     *
     * @return true 关闭成功；false 关闭失败
     */
    public boolean cancelDiscovery() {
        // Short-circuits to false without an adapter; otherwise the adapter's own result is
        // returned.
        return mBluetoothAdapter != null && mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * 开始扫描配对蓝牙设备
     *
     * @return true 开启成功；false 开启失败
     */
    public boolean startDiscovery() {
        return mBluetoothAdapter != null && mBluetoothAdapter.startDiscovery();
    }

    /**
     * 断开与该设备的连接
     *
     * @param device 设备
     */
    public boolean disConnect(BluetoothDevice device) {
        boolean isDisconnectRequest = false;
        // Only the device and adapter are checked; if the A2DP proxy is not bound, invoking on
        // null throws and the catch leaves false.
        if (device != null && mBluetoothAdapter != null) {
            try {

                @SuppressWarnings("rawtypes")
                Class cHeadset = Class.forName("android.bluetooth.BluetoothA2dp");

                @SuppressWarnings({"unchecked", "rawtypes"})
                Method connMethod = cHeadset
                        .getMethod("disconnect", BluetoothDevice.class);

                isDisconnectRequest = (Boolean) connMethod.invoke(
                        mBluetoothA2dp, device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isDisconnectRequest;
    }

    /**
     * 取消已配对设备
     */
    public boolean unPairDevice(BluetoothDevice device) {
        // removeBond is looked up on the device's runtime class and invoked reflectively; a null
        // device or any exception returns false.
        if (device != null)
            try {
                Method m = device.getClass().getMethod("removeBond");
                return (Boolean) m.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();

            }
        return false;
    }
}
