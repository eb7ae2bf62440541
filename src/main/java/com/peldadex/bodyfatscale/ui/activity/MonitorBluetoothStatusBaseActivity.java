/*
 * Base activity that listens for Bluetooth adapter state changes from onCreate until onDestroy.
 * Each broadcast goes to an overridable hook, which does nothing by default.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 监听手机蓝牙状态: hands every Bluetooth state change to bluetoothStationReceive while the
 * activity lives.
 */
@SuppressLint("Registered")
public class MonitorBluetoothStatusBaseActivity extends BaseHandleActivity {

    private final BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action is dropped, so the hook always gets a non-null action.
            if (intent.getAction() != null) {
                bluetoothStationReceive(intent, intent.getAction());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per instance; the unregister in onDestroy pairs with it, and without
        // that the receiver would leak along with the activity.
        registerReceiver(mBluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Subclasses override this; the new adapter state is carried in the intent's
     * BluetoothAdapter.EXTRA_STATE extra.
     */
    protected void bluetoothStationReceive(Intent intent, String action) {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mBluetoothReceiver);
        super.onDestroy();
    }
}
