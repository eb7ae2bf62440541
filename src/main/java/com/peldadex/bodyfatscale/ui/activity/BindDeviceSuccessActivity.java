/*
 * Finishes binding: it reads the name and address from the launching intent and shows the address
 * beside a fixed scale-name string. On "done" it notifies MainActivity through EventBus, stores
 * the name and address, and sets the library's connected name. It then closes the scan screen and
 * itself.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.CommonEventBus;
import com.peldadex.bodyfatscale.util.ActivityManagers;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.btlibrary.btble.impl.scale.ScaleMessageAnalyser;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceSuccessActivity extends BaseActivity {

    /**
     * Intent extra keys that BindDeviceActivity fills when it starts this screen.
     */
    public static final String NAME = "name";
    public static final String ADDRESS = "address";
    private final static String TAG = "BindDeviceSuccessActivity";
    @BindView(R.id.tv_ble_address_bound)
    TextView tv_ble_address_bound;
    @BindView(R.id.tv_ble_name_bound)
    TextView tv_ble_name_bound;
    private String name;
    private String address ;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_bind_success;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra(NAME);
        address = getIntent().getStringExtra(ADDRESS);
        // Shows a fixed resource string rather than the scanned device name.
        tv_ble_name_bound.setText(StringUtils.getResStr(R.string.scalename_name));
        tv_ble_address_bound.setText(address);
    }

    @OnClick({R.id.iv_back_bind, R.id.btn_next_bind})
    public void btClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_bind:
                finish();
                break;
            case R.id.btn_next_bind:
                ULog.i(TAG, "----------" + "完成" + "---address=" + address + "-------name=" + name);
                // The event carries this screen's TAG as sender, "MainActivity" as receiver, and
                // code 1.
                CommonEventBus commonEventBus = new CommonEventBus(TAG, "MainActivity", 1, "重置回调接口");
                EventBus.getDefault().post(commonEventBus);
                // Stored under device_mac and device_name; the name may be null if the scanned
                // device reported none.
                SpUtil.writeString("device_mac", address);
                SpUtil.writeString("device_name", name);
                ScaleMessageAnalyser.getInstance().connectedBlueName = name;
                // The scan screen is closed by name so back does not return to it; this screen
                // then finishes itself.
                ActivityManagers.getInstance().closeActivity("BindDeviceActivity");
                ToastUtil.show(R.string.Paired);
                finish();
                break;
        }
    }
}
