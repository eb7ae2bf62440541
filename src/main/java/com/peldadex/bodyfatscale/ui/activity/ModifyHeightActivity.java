/*
 * Lets the user edit their height as whole-number text and saves it through the server. initData
 * shows the height passed in the intent and enables the done button only while the field is
 * non-empty. done parses the text, rejects values outside 100 to 220, closes at once when the
 * height is unchanged, and otherwise sends userId and height to updateInfo. On a zero resultCode,
 * updateLocalData stores the server-returned height in UserSpUtil, the shared ScaleUser and
 * originalHeight before the screen closes.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.util.MyTextWatcher;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModifyHeightActivity extends BaseActivity {
    @BindView(R.id.modifyheight_back_bt)
    ImageView modifyheight_back_bt;
    @BindView(R.id.et_height_pager)
    EditText et_height_pager;
    @BindView(R.id.modifyheight_done_tv)
    TextView modifyheight_done_tv;
    public static final int REQUESTCODE = 107;
    /**
     * Intent extra key for the starting height; -1 is read back when the extra is missing.
     */
    public static String ORIGINAL_HEIGHT = "ORIGINAL_HEIGHT";
    int originalHeight;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_modifyheight;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // -1 marks a missing extra and triggers finish.
        originalHeight = getIntent().getIntExtra(ORIGINAL_HEIGHT, -1);
        if (originalHeight == -1) {
            finish();
        }
        // The text is set before the watcher is added, so this first value does not change the
        // done button's enabled state.
        et_height_pager.setText("" + originalHeight);
        et_height_pager.addTextChangedListener(new MyTextWatcher() {
            public void afterTextChanged(Editable s) {
                String height = s.toString();
                if (!TextUtils.isEmpty(height)) {
                    modifyheight_done_tv.setEnabled(true);
                } else {
                    modifyheight_done_tv.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.modifyheight_back_bt, R.id.modifyheight_done_tv})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.modifyheight_back_bt:
                finish();
                break;
            case R.id.modifyheight_done_tv:
                done();
                break;
        }
    }


    private void done() {
        String height = et_height_pager.getText().toString().trim();
        int h = NumUtils.string2Int(height);
        // Inclusive range check: 99 and 221 are rejected with a toast, while 100 and 220 pass.
        if(h < 100 || h > 220) {
            ToastUtil.show(R.string.Please_enter_a_value_between_20_and_250_height);
            return;
        }
        // An unchanged height skips the request but still reports success.
        if(h == originalHeight) {
            ToastUtil.show(R.string.Modify_Success);
            finish();
        }else {
            // Without a network the screen stays open so the user can try again.
            if (!NetUtils.available()) {
                ToastUtil.show(R.string.Network_error);
                return;
            }
            Map<String, Serializable> paramMap = new HashMap<String, Serializable>();
            paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
            paramMap.put("height", h);
            NetUtils.getInstance().updateInfo(this, paramMap, new HttpResponse<OriginalParametersResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, OriginalParametersResponse originalParametersResponse) {
                    if (isRequestSuccess) {//请求成功
                        if (originalParametersResponse.resultCode == 0) {
                            //修改成功，本地数据更改
                            ToastUtil.show(R.string.Set_success);
                            // Stored values come from the parameters the server echoes back, not
                            // from the field.
                            updateLocalData((HashMap<String, Serializable>) originalParametersResponse.originalParameters);
                            finish();
                        } else {//修改失败
                            ToastUtil.show(R.string.Modify_Failed);
                        }
                    } else {//请求失败
                        ToastUtil.show(R.string.Network_connection_error);
                    }
                }
            });
        }
    }

    private void updateLocalData(HashMap<String, Serializable> originalParameters) {
        Set<String> sets = originalParameters.keySet();
        for (String k : sets) {
            Serializable serializable = originalParameters.get(k);
            // Only the "height" key is acted on, and its value must be an Integer. It updates
            // ScaleUser without any guest-mode check.
            if (TextUtils.equals("height", k)) {
                UserSpUtil.writeInt("HEIGHT", (Integer) serializable);
                ScaleUser.getUser().setHeight((Integer) serializable);
                originalHeight = (Integer) serializable;
            }
        }
    }
}
