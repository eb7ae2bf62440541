/*
 * Shows the bound scale's stored MAC address and lets the user forget that device. initData reads
 * device_mac through SpUtil for the label. The done control opens a confirmation dialog whose OK
 * branch writes null for both device keys, blanks the label and finishes with
 * RESULT_CLEAR_SUCCESS. Back finishes without setting a result.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.view.dialogs.TextTipDialog;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.btlibrary.util.SpUtil;

public class DeviceManagerActivity extends BaseActivity {
    public static final int RESULT_CLEAR_SUCCESS=55;
    public static final int REQUEST_CODE=54;
    @BindView(R.id.devicemanager_mac_address_tv)
    TextView devicemanager_mac_address_tv;
    @BindView(R.id.modify_back_bt)
    ImageView back_iv;
    @BindView(R.id.modify_done_tv)
    TextView modify_done_tv;

    @Override
    protected int loadLayoutById() {
        return R.layout.devicemaneger_ly;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        String mac=SpUtil.readString("device_mac");
        SpUtil.readString("device_name");
        // For a stored mac of 11:22 the label becomes the scalename_name text followed by "
        // (11:22)".
        devicemanager_mac_address_tv.setText(StringUtils.getResStr(R.string.scalename_name)+" ("+mac+")");
    }
    @OnClick({R.id.modify_back_bt, R.id.modify_done_tv})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.modify_back_bt:
                this.finish();
                break;
            case R.id.modify_done_tv:
                showTipDialog();
                break;
        }
    }

            //展示清空数据的对话框
    private void showTipDialog() {
        TextTipDialog textTipDialog = new TextTipDialog(this, StringUtils.getResStr(R.string.device_management_remove_tip));
        textTipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                // Cancel only closes the dialog, and the stored device keys stay as they were.
                dialogView.cancel();
            }

            @Override
            public void ok(Dialog dialogView) {
                //清除数据
                SpUtil.writeString("device_mac",null);
                SpUtil.writeString("device_name",null);
                devicemanager_mac_address_tv.setText("");
                dialogView.cancel();
                // The result is set before finish so the activity that started this screen
                // receives RESULT_CLEAR_SUCCESS and can tell the device was removed.
                setResult(RESULT_CLEAR_SUCCESS);
                finish();
            }
        });
        textTipDialog.show();
    }
}
