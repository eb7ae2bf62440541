/*
 * Signs a user in against the server and caches their profile locally. initData runs first and
 * goes straight to MainActivity when a user id, nickname and Bluetooth id are already stored.
 * Otherwise btClick routes taps, and the login button drives sign_in, which checks the input,
 * sends the request and, on result code 0, hands the response to saveUserDatas. saveUserDatas
 * clears the UserSpUtil store and rewrites every profile key, including the BT_ID derived through
 * userid2btid and ScaleUser, so the next launch passes the check in initData.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.LoginResponse;
import com.peldadex.bodyfatscale.util.MD5Utils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.StatusBarUtil;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.util.Calendar;

public class LoginActivity extends BaseActivity
{

    public static final String TAG = "LoginActivity";
    @BindView(R.id.et_name_login) EditText et_name_login;
    @BindView(R.id.et_pwd_login) EditText et_pwd_login;


    @Override
    protected int loadLayoutById() { return R.layout.activity_login; }

    @Override
    protected void initViews() { StatusBarUtil.setTranslucent(this, 0); }

    @Override
    protected void initData() {
        // All three values must be present for the shortcut. The -1 default marks that no user is
        // stored, so a cleared store always stays on the login screen.
        long user_id = UserSpUtil.readLong("USER_ID", -1L);
        String nick_name = UserSpUtil.readString("NICK_NAME");
        String btid = UserSpUtil.readString("BT_ID");
        // The unit flag is read from SpUtil rather than UserSpUtil, and it means kilograms when it
        // was never written.
        Constants.isKgUnit = SpUtil.readBoolean("IS_KG_MODEL", true);
        ULog.i(TAG, "----LoginActivity---A" + user_id);
        if (user_id > 0 && !TextUtils.isEmpty(nick_name) && !TextUtils.isEmpty(btid))
        {
            startActivity(MainActivity.class);
            // finish removes the login screen, so Back from MainActivity does not return to it.
            finish();
        }


    }


    @OnClick({R.id.tv_join_us_free, R.id.btn_login, R.id.ll_facebook, R.id.ll_twitter, R.id.ll_line, R.id.tv_forgot_password})
    public void btClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_join_us_free:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                sign_in();
                break;
            case R.id.ll_facebook:
                ULog.i(TAG, "----------facebook");
                break;
            case R.id.ll_twitter:
                ULog.i(TAG, "----------twitter");
                Intent intentw = new Intent(this, CeshiActivity.class);
                startActivity(intentw);
                break;
            case R.id.ll_line:
                Intent intent=new Intent(this, ModifyActivity.class);
                intent.putExtra(ModifyActivity.MODIFY_STYLE,ModifyActivity.MODIFY_NAME);
                intent.putExtra(ModifyActivity.DISPLAY_VALUE,"测试值");
                startActivity(intent);
                break;
            case R.id.tv_forgot_password:
                startActivity(FindPswActivity.class);
                break;
        }
    }


    private void sign_in()
    {
        // Both fields are trimmed, so input made only of spaces counts as empty below.
        String name = et_name_login.getText().toString().trim();
        String psw = et_pwd_login.getText().toString().trim();

        // The checks run in the order name, password, network, and only the first one that fails
        // shows a toast. No request is sent unless all of them pass.
        if (TextUtils.isEmpty(name))
        {
            ToastUtil.show(R.string.Nikename_cannot_be_empty);
        }
        else if (TextUtils.isEmpty(psw))
        {
            ToastUtil.show(R.string.The_password_cannot_be_empty);
        }
        else if (!NetUtils.available())
        {
            ToastUtil.show(R.string.Network_error);
        }
        else
        {
        showLoadingDialog(StringUtils.getResStr(R.string.Log_in));
        // The password goes to loginRequest only as the MD5Utils.getMd5 digest, not as typed.
        NetUtils.getInstance().loginRequest(this, false, name, MD5Utils.getMd5(psw), new HttpResponse<LoginResponse>()
        {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, LoginResponse loginResponse)
            {
                // The dialog is dismissed before any branch, so it closes on success, on known
                // error codes and on network failure alike.
                dissLoadingDialog();
                if (isRequestSuccess) {
                    ULog.e(TAG, "---loginRequest--loginResponse=" + loginResponse);

                    // Only code 0 stores the profile and leaves. Codes 109, 111 and 110 map to
                    // specific messages, and any other code shows nothing and leaves the user on
                    // this screen.
                    if (loginResponse.resultCode == 0) {
                        saveUserDatas(loginResponse.getResultData());
                        startActivity(MainActivity.class);
                        finish();
                    } else if (loginResponse.getResultCode() == 109) {
                        ToastUtil.show(R.string.mail_nickname_no_exist);
                    } else if(loginResponse.getResultCode() == 111) {
                        ToastUtil.show(R.string.psw_error);
                    } else if(loginResponse.getResultCode() == 110) {
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }
            }
        });
        }

    }

    /**
     * Turns a user id into the decimal string used for the Bluetooth id. A negative id becomes
     * "0". Ids of up to 14 digits pass unchanged, and longer ones keep only their trailing 14
     * digits, so 123456789012345678 becomes "56789012345678".
     */
    public static String userid2btid(long userid) {
        if (userid < 0)
            userid = 0;
        String btid = userid + "";
        // keep only the last 14 digits
        if (btid.length() > 14)
            btid = btid.substring(btid.length() - 14, btid.length());
        return btid;
    }

    private void saveUserDatas(LoginResponse.ResultDataBean resultData)
    {
        // Clearing first means no key from a previously signed-in account survives when the new
        // response lacks it.
        UserSpUtil.removeAll();
        ULog.i(TAG, "----------" + resultData.toString());
        long useridlong = resultData.getUserId();
        UserSpUtil.writeLong("USER_ID", useridlong);

        ScaleUser sUser = ScaleUser.getUser();
        // The BT_ID stored here is one of the three keys initData needs for automatic sign-in.
        String btId = sUser.toBtId(userid2btid(useridlong));
        ULog.i(TAG,"-----loginSave--useridlong = " + useridlong);
        ULog.i(TAG,"-----loginSave--btId = " + btId);
        UserSpUtil.writeString("BT_ID",btId);
        UserSpUtil.writeString("NICK_NAME", resultData.getNickName());
        UserSpUtil.writeString("EMAIL", resultData.getEmail());
        UserSpUtil.writeString("Phone", resultData.getMobilePhone());
        UserSpUtil.writeInt("HEIGHT", resultData.getHeight());
        UserSpUtil.writeFloat("WEIGHT", resultData.getWeight());

        String birthday = resultData.getBirthday();
        UserSpUtil.writeString("BIRTHDAY", birthday);
        // The birthday parts fall back to 1990, 6 and 1 when the string is missing or malformed.
        // The age is computed from the parsed year, or from the default year.
        int year = getBirthdayIntValue(birthday, 0, 1990);
        UserSpUtil.writeInt("YEAR", year);
        UserSpUtil.writeInt("MONTHS", getBirthdayIntValue(birthday, 1, 6));
        UserSpUtil.writeInt("DAY", getBirthdayIntValue(birthday, 2, 1));
        UserSpUtil.writeInt("AGE", getAgeByBirthday(year));

        UserSpUtil.writeInt("SEX", resultData.getSex());
        UserSpUtil.writeInt("PROFESSION", resultData.getProfession());
        UserSpUtil.writeFloat("IMPEDANCE", resultData.getImpedance());
        UserSpUtil.writeString("CREATEDATE", resultData.getCreateDate());
        UserSpUtil.writeString("UPDATEDATE", resultData.getUpdateDate());
        UserSpUtil.writeFloat("TARGET_WEIGHT", resultData.getTargetWeight());

    }

    /**
     * Subtracts the birth year from the current calendar year and ignores month and day. Someone
     * born this year gets 0, and the value goes up on January 1 rather than on the birthday.
     */
    private int getAgeByBirthday(int year)
    {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        return thisYear - year;
    }

    /**
     * Expects exactly three dash-separated parts and returns the part at index (0 year, 1 month, 2
     * day) as an int. For "1985-03-12", index 1 parses "03". "1985/03/12" splits into one part, so
     * the fallback is returned, and a part NumUtils.string2Int cannot parse also yields the
     * fallback. defaultYear serves as that fallback for every index, not only the year.
     */
    private int getBirthdayIntValue(String string, int index, int defaultYear)
    {

        if (TextUtils.isEmpty(string)) return defaultYear;

        String[] args = string.split("-");
        if (args.length != 3) return defaultYear;
        defaultYear = NumUtils.string2Int(args[index], defaultYear);
        return defaultYear;
    }
}
