/*
 * Scans over BLE for scales, lists each distinct address once, lets the user pick one, and passes
 * its name and address to the success screen. initData opens the scale library, gets the ScaleBle
 * instance, attaches the list adapter and starts a scan. Each scan also queues WHAT_SCAN_TIME_OVER
 * for 12 seconds later through the inherited handler. When that message arrives, scanTimeOver
 * restarts the scan if anything was found, or stops it and shows the failure layout. The next
 * button's current label decides what a click does, so the label also serves as the screen's
 * state.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.BluetoothSerarchAdapter;
import com.peldadex.bodyfatscale.model.BluetoothDeviceInfo;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ScanResultCallback;
import com.peldadex.btlibrary.btble.ble.model.BleType;
import com.peldadex.btlibrary.btble.impl.BtBleManager;
import com.peldadex.btlibrary.btble.impl.scale.ScaleBle;
import com.peldadex.btlibrary.util.ULog;

public class BindDeviceActivity extends MonitorBluetoothStatusBaseActivity {

    @BindView(R.id.bindActivity_title_tv)
    TextView bindActivity_title_tv;
    @BindView(R.id.btn_next_bind)
    TextView btn_next_bind;
    @BindView(R.id.cause2_tv)
    TextView cause2_tv;
    @BindView(R.id.pager_search_pairfailure_root_ll)
    LinearLayout pager_search_pairfailure_root_ll;
    @BindView(R.id.pager_search_pair_root_ll)
    LinearLayout pager_search_pair_root_ll;
    @BindView(R.id.pager_search_pair_lv)
    ListView pager_search_pair_lv;

    /**
     * Set in initData from switchBle; the scan methods skip their work while it is null.
     */
    private ScaleBle mScaleBle;

    public static final String TAG = "BindDeviceActivity";
    private BluetoothSerarchAdapter mAdapter;

    /**
     * Delay in milliseconds before the timeout message is handled.
     */
    private static final int SCAN_TIME_DURATION = 12000;
    private boolean isScaningFlag;
    /**
     * The only what code handleMsg acts on; any other code is ignored.
     */
    private static final int WHAT_SCAN_TIME_OVER = 88;
    private boolean isScanFailureFlag = false;

    /**
     * The device the user tapped; it stays null until a list row is clicked, and the next button
     * is enabled only when it is set.
     */
    private BluetoothDeviceInfo bluetoothDeviceInfo;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void handleMsg(Message msg) {
        ULog.i(TAG, "-------handleMsg-----");
        switch (msg.what) {
            case WHAT_SCAN_TIME_OVER:
                ULog.i(TAG, "-------handleMsg-----" + "what = WHAT_SCAN_TIME_OVER = " + msg.what);
                scanTimeOver();
                break;
        }
    }

    private ScanResultCallback scanResultCallback = new ScanResultCallback() {
        @Override
        public void onDiscovered(BluetoothDevice device) {
            discorverOneDevice(device);
        }
    };

    /**
     * Linear search by address over the adapter's data; it returns false when the adapter or its
     * data is null. Example: with AA and BB listed, a report for BB returns true and the device is
     * not added again.
     */
    public boolean isContain(BluetoothDevice device) {
        if (mAdapter != null && mAdapter.getData() != null) {
            for (BluetoothDeviceInfo bluetoothDevice : mAdapter.getData()) {
                if (null != bluetoothDevice && TextUtils.equals(bluetoothDevice.getAddress(), device.getAddress()))
                    return true;
            }
        }
        return false;
    }

    /**
     * 指定扫描时间结束
     */
    private void scanTimeOver() {
        ULog.i(TAG, "-------scanTimeOver ");
        isScaningFlag = false;
        if (mAdapter != null) {
            int size = mAdapter.getCount();
            ULog.i(TAG, "-------scanTimeOver()" + "-----size = " + size);
            // When devices were found, scanning restarts, and startScanBlueDevices queues a fresh
            // timeout. The scan therefore keeps cycling every 12 seconds for as long as the list
            // is non-empty.
            if (size > 0) {
                isScanFailureFlag = false;
                disPlayScaningLayout();
                setTitle("");
                setNextBtTitle(getStr(R.string.next));
                updateNextBtStation();
                startScanBlueDevices();
            } else {
                stopScanBlueDevices();//先停止
                isScanFailureFlag = true;
                disPlayScanFailureLayout();
                setTitle(getStr(R.string.Search_failed));
                setNextBtTitle(getStr(R.string.Search_again));
                setNextBtEnable(true);
            }
        }
    }


    private void disPlayScanFailureLayout() {
        ViewUtils.hideView(pager_search_pair_root_ll);
        ViewUtils.displayView(pager_search_pairfailure_root_ll);
    }

    private void disPlayScaningLayout() {
        ViewUtils.displayView(pager_search_pair_root_ll);
        ViewUtils.hideView(pager_search_pairfailure_root_ll);
    }

    /**
     * The view helpers are null-checked so calls made after the bound views are cleared do
     * nothing.
     */
    private void setNextBtEnable(boolean enable) {
        if (null != btn_next_bind)
            btn_next_bind.setEnabled(enable);
    }

    private void setNextBtTitle(String title) {
        if (null != btn_next_bind)
            btn_next_bind.setText(title);
    }

    private void setTitle(String title) {
        if (null != bindActivity_title_tv)
            bindActivity_title_tv.setText(title);
    }

    @Override
    protected void initData() {

        //初始化
        ScaleBle.getInstance().open(this);

        // The cast assumes switchBle(BleType.SCALE) hands back a ScaleBle.
        mScaleBle = (ScaleBle) BtBleManager.getInstance(BindDeviceActivity.this).switchBle(BleType.SCALE);
        // Starts with no data; isContain and the item handler both rely on getData later.
        mAdapter = new BluetoothSerarchAdapter(pager_search_pair_lv.getContext(), null);
        pager_search_pair_lv.setAdapter(mAdapter);
        // A tap records the chosen device, lets the adapter mark it, and enables the next button.
        pager_search_pair_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //设置绑定设备
                bluetoothDeviceInfo = mAdapter.getData().get(position);
                //刷新
                mAdapter.setBond(bluetoothDeviceInfo);

                //更新下一步按钮状态
                updateNextBtStation();
            }
        });

        adapterCause2Tv();

        startScanBlueDevices();

    }

    private void adapterCause2Tv() {
        String cause22 = StringUtils.getResStr(R.string.pair_failure_causes2);
        cause2_tv.setText(cause22);
    }


    @OnClick({R.id.iv_back_bind, R.id.btn_next_bind})
    public void btClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_bind:
                finish();
                break;
            case R.id.btn_next_bind:

                //跳到绑定成功界面
                if (null != bluetoothDeviceInfo && TextUtils.equals(btn_next_bind.getText().toString().trim(), StringUtils.getResStr(R.string.next))) {
                    ULog.i(TAG, "------------准备跳到绑定成功界面---" + bluetoothDeviceInfo);
                    Intent intent = new Intent(this, BindDeviceSuccessActivity.class);
                    intent.putExtra(BindDeviceSuccessActivity.NAME, bluetoothDeviceInfo.getName());
                    intent.putExtra(BindDeviceSuccessActivity.ADDRESS, bluetoothDeviceInfo.getAddress());
                    startActivity(intent);
                } else if (TextUtils.equals(btn_next_bind.getText().toString().trim(), StringUtils.getResStr(R.string.Search_again))) {
                    /**
                     * 重新搜索
                     */
                    searvhAgaint();
                }

                break;
        }
    }


    private void updateNextBtStation() {
        // The button is enabled exactly when a device has been selected.
        btn_next_bind.setEnabled(null != bluetoothDeviceInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 开始扫描
     */
    private void startScanBlueDevices() {
        if (null != mScaleBle) {
            isScaningFlag = true;
            isScanFailureFlag = false;
            // The scan is stopped first so isScaning should report false and a fresh scan starts.
            // If it still reports scanning, no new scan starts and no timeout is queued.
            mScaleBle.stopScan();
            if (!mScaleBle.isScaning()) {
                ULog.i(TAG, "-------蓝牙开始扫描-----");
                disPlayScaningLayout();
                //开始扫描
                mScaleBle.startScan(scanResultCallback);
                //启动了定时器
                boolean isSendOut = sendEmptyMessageDelayed(WHAT_SCAN_TIME_OVER, SCAN_TIME_DURATION);
                ULog.i(TAG, "-------蓝牙开始扫描-----" + "isSendOut = " + isSendOut);
            } else {
                ULog.i(TAG, "-------蓝牙正在扫描-----");
            }
        }
    }

    /**
     * 停止蓝牙扫描
     */
    private void stopScanBlueDevices() {
        // Stops only when a scan is actually running.
        if (null != mScaleBle && mScaleBle.isScaning()) {
            ULog.i(TAG, "-------蓝牙停止扫描-----");
            mScaleBle.stopScan();
        }
    }

    /**
     * 扫描到一台设备
     *
     * @param device 设备
     */
    private void discorverOneDevice(final BluetoothDevice device) {
        // Reports with a null device or an empty address are logged and dropped.
        if (null != device && !TextUtils.isEmpty(device.getAddress())) {
            //当前是子线程，转到主线程去处理
            ULog.i(TAG, Thread.currentThread().getName() + "-onDiscovered---Name = " + device.getName() + "---Address = " + device.getAddress());
            // The adapter, which backs the ListView, is only read and changed on the UI thread, so
            // a device reported twice before the first add is listed once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isContain = isContain(device);
                    if (!isContain) {
                        ULog.i(TAG, device.getAddress() + "列表中不包含此设备，准备添加至列表");
                        // Only the address and name are kept for the list and for the later intent
                        // extras.
                        addBlueToothDevice(new BluetoothDeviceInfo(device.getAddress(), device.getName()));
                    }
                }
            });
        } else {
            ULog.i(TAG, "BindDeviceActivity---扫描到的蓝牙设备不正确");
        }
    }

    /**
     * 添加一个设备
     *
     * @param bluetoothDeviceInfo 设备信息
     */
    private void addBlueToothDevice(BluetoothDeviceInfo bluetoothDeviceInfo) {
        if (mAdapter != null) mAdapter.addData(bluetoothDeviceInfo);
    }

    /**
     * 重新搜索
     */
    private void searvhAgaint() {
        ULog.i(TAG, "-----------" + "searvhAgaint" + "-----");
        // The title, label and enabled state are reset before rescanning, so the button stays
        // disabled until a device is picked again.
        setTitle("");
        btn_next_bind.setText(getStr(R.string.next));
        btn_next_bind.setEnabled(false);
        startScanBlueDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, by which point the base handler has already been
        // cleared.
        mScaleBle.disConnectDevice();
    }
}
