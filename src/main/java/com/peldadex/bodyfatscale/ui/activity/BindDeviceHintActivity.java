/*
 * Shows a hint screen before binding; its next button opens the scan screen and closes this one.
 * The button is enabled or disabled as the phone's Bluetooth adapter changes state. Those changes
 * arrive through bluetoothStationReceive, a hook from the parent class that receives the broadcast
 * intent and its action.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.btlibrary.util.ULog;

public class BindDeviceHintActivity extends MonitorBluetoothStatusBaseActivity {


    private final static String TAG = "BindDeviceHintActivity";
    @BindView(R.id.btn_next_bind)
    TextView nextTv;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_bind_hint;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_back_bind, R.id.btn_next_bind})
    public void btClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_bind:
                finish();
                break;
            case R.id.btn_next_bind:
                // This screen finishes right after starting the scan screen, so pressing back
                // there skips past the hint.
                Intent intent = new Intent(this, BindDeviceActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    protected void bluetoothStationReceive(Intent intent, String action) {
        // The parent's handling runs first; this override only adjusts the button.
        super.bluetoothStationReceive(intent, action);

        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // ERROR is the fallback when the extra is missing; it matches no case, so the button
            // keeps its current state.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF://蓝牙被关闭时的状态
                    ULog.i(TAG, "STATE_OFF " + "手机蓝牙关闭");
                    nextTv.setEnabled(false);
                    break;
                case BluetoothAdapter.STATE_ON://蓝牙被开启时的状态
                    ULog.i(TAG, "STATE_ON " + "手机蓝牙开启");
                    nextTv.setEnabled(true);
                    break;
                // Turning on leaves the button as it is; it is enabled only once the adapter is
                // fully on. Example: off, then turning on, then on gives disabled, disabled,
                // enabled.
                case BluetoothAdapter.STATE_TURNING_ON: //手机蓝牙正在被打开时的状态
                    ULog.i(TAG, "STATE_TURNING_ON " + "手机蓝牙正在开启");
                    break;
                // Disabled as soon as shutdown begins, not only when the adapter is fully off.
                case BluetoothAdapter.STATE_TURNING_OFF://手机蓝牙被正在被关闭时的状态
                    ULog.i(TAG, "STATE_TURNING_OFF " + "手机蓝牙正在关闭");
                    nextTv.setEnabled(false);
                    break;
            }
        }

    }
}
