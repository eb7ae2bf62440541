/*
 * Asks whether to use the signed-in user or a guest, and reports the choice to its caller as a
 * result code. The signed-in user's name and sex are read from UserSpUtil. Picking the guest opens
 * GuestSelectWriteInfoActivity with request code 1, and a successful answer from it is passed on
 * as SELECT_GUEST along with the same intent.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.UserInfo;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.ULog;

public class GuestSelectActivity extends BaseActivity {


    private static final String TAG = "GuestSelectActivity";
    @BindView(R.id.guestselect_currentlogin_user_ll)
    LinearLayout guestselect_currentlogin_user_ll;
    @BindView(R.id.guest_user_icon_iv)
    ImageView guest_user_icon_iv;
    @BindView(R.id.guest_user_name_tv)
    TextView guest_user_name_tv;
    @BindView(R.id.guestselect_guest_user_ll)
    LinearLayout guestselect_guest_user_ll;

    /**
     * 标识
     */
    public static final int REQUEST_CODE = 147;

    /**
     * Result codes 148, 149 and 150 are sent with setResult; only SELECT_GUEST also carries the
     * guest's UserInfo.
     */
    public static final int SELECT_CURRENT_LOGIN_UER = 148;//选择当前登录的用户

    public static final int SELECT_GUEST = 149; //选择了访客

    public static final int SELECT_NOCHANGE = 150; //没有选择，不需要任何操作，保持原状

    @Override
    protected int loadLayoutById() {
        return R.layout.guestselect_ly;
    }

    @Override
    protected void initViews() {
        String name = UserSpUtil.readString("NICK_NAME");
        int sex = UserSpUtil.readInt("SEX");
        // A stored sex of 0 picks the male icon, and any other value picks the female one.
        if (sex == 0) {
            guest_user_icon_iv.setImageResource(R.drawable.icon_male_set);
        } else {
            guest_user_icon_iv.setImageResource(R.drawable.icon_female_set);
        }
        guest_user_name_tv.setText(name);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch closes the screen without setting a result here. The caller then gets
        // whatever result was set last, or RESULT_CANCELED if none was set.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return  true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // The result is set before finishing, which hands it to the caller.
        setResult(SELECT_NOCHANGE);
        super.onBackPressed();
        ULog.i(TAG, "------点击了返回键-------");
    }

    @OnClick({R.id.guestselect_currentlogin_user_ll, R.id.guestselect_guest_user_ll})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.guestselect_currentlogin_user_ll:
                ULog.i(TAG, "------选择了当前登录的用户-------");
                setResult(SELECT_CURRENT_LOGIN_UER);
                finish();
                break;
            case R.id.guestselect_guest_user_ll:
                ULog.i(TAG, "------选择了访客用户-------");
                Intent intent = new Intent(this, GuestSelectWriteInfoActivity.class);
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            ULog.i(TAG, "访客用户选择页面--onActivityResult（）---resultCode = " + resultCode);
            if (resultCode == GuestSelectWriteInfoActivity.SUCCESS_GET_GUEST_USER_INFO) {
                ULog.i(TAG, "resultCode = GuestSelectWriteInfoActivity.SUCCESS_GET_GUEST_USER_INFO");
                // This UserInfo is only logged; the caller receives the guest through the
                // passed-on intent under GuestSelectWriteInfoActivity.Key.
                UserInfo userInfo = (UserInfo) data.getSerializableExtra(GuestSelectWriteInfoActivity.Key);
                ULog.i(TAG, "userInfo =  " + userInfo);
                setResult(SELECT_GUEST, data);
                finish();
            } else if (resultCode == GuestSelectWriteInfoActivity.FAILURE_GET_GUEST_USER_INFO) {
                ULog.i(TAG, "resultCode = GuestSelectWriteInfoActivity.FAILURE_GET_GUEST_USER_INFO");
            }
        }
    }
}
