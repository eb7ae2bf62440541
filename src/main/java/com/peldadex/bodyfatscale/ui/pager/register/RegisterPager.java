/*
 * Sign-up form with name, an address field, a verification code, two password fields and a role
 * choice. Tapping the countdown view validates the address field and requests a code: under the
 * "zh" locale the field holds a phone number and a phone code is requested, otherwise an email
 * code. The countdown starts only when the server answers with result code 0. The host activity
 * pulls the typed values with getRegisterInfo and flags bad fields with the shake methods.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.RegisterInfo;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.BaseResponse;
import com.peldadex.bodyfatscale.moudules.https.response.getEmailValidateCodeResponse;
import com.peldadex.bodyfatscale.ui.activity.BaseActivity;
import com.peldadex.bodyfatscale.ui.view.CountDownTextView;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.VerifyUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

public class RegisterPager extends BasePager implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Set by onCheckedChanged to 1 for athlete and 0 for worker; stays 0 if no role button is ever
     * checked.
     */
    private int role;
    /**
     * Field initializers run after the base constructor, so this is still null during initViews;
     * it is only read later from click handlers.
     */
    private NetUtils myNetUtils = NetUtils.getInstance();
    private EditText etName;
    private EditText etMail;
    private EditText etMailCode;
    private EditText etPwd;
    private EditText etRepwd;
    private RadioGroup rgRole;

    /**
     * Started through click() once a code has been sent successfully.
     */
    private CountDownTextView page_register_countDownTv;

    public RegisterPager(Context context) {
        super(context);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_register;
    }

    @Override
    public void initViews() {

        rgRole = (RadioGroup) mRootView
                .findViewById(R.id.rg_role_register_pager);
        etName = (EditText) mRootView
                .findViewById(R.id.et_name_register_pager);
        etMail = (EditText) mRootView
                .findViewById(R.id.et_email_register_pager);
        etMailCode = (EditText) mRootView
                .findViewById(R.id.et_emailcode_register_pager);
        etPwd = (EditText) mRootView
                .findViewById(R.id.et_pwd_register_pager);
        etRepwd = (EditText) mRootView
                .findViewById(R.id.et_repwd_register_pager);

        page_register_countDownTv = (CountDownTextView) mRootView
                .findViewById(R.id.page_register_countDownTv);

        rgRole.setOnCheckedChangeListener(this);

        // Under "zh" the email box is reused for a phone number, yet getRegisterInfo still stores
        // its text with seteMail.
        if (AppUtils.getLocalStr().equals("zh")) {
            etMail.setHint("手机号码");
            etMailCode.setHint("手机验证码");
        }

        // The locale is checked on each click with the same "zh" test used for the hints, so the
        // validation and the request always match the hint shown.
        page_register_countDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.getLocalStr().equals("zh")) {
                    //中文环境使用手机号码
                    dealZhSend();
                } else {
                    //其他语言环境使用邮箱
                    dealEnSend();
                }

            }
        });
    }

    /**
     * Stops at the first failed check, in order: empty number, bad mobile format, no network; each
     * failure shows a toast and sends nothing.
     */
    private void dealZhSend() {
        String phone = etMail.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ViewUtils.shakeView(etMail);
            ToastUtil.show("手机号码不能为空");
            return;
        } else {
            if (!VerifyUtils.isMobile(phone)) {
                ViewUtils.shakeView(etMail);
                ToastUtil.show("请输入正确的手机号码");
                return;
            }
        }

        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        //发送验证码
        myNetUtils.getPhoneValidateCodeRequest(mContext, phone, 1, new HttpResponse<BaseResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse) {
                // Code 0 starts the countdown, 102 means the number is already registered, 110 is
                // a server exception, and any other code is a generic send failure.
                if (isRequestSuccess) {
                    if (baseResponse.resultCode == 0) {
                        //开始倒计时
                        page_register_countDownTv.click();
                        ToastUtil.show("手机验证码发送成功");
                    } else if (baseResponse.resultCode == 102) {
                        ToastUtil.show("手机号码已经注册");
                    } else if (baseResponse.resultCode == 110) {
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show("手机验证码发送失败");
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }
            }
        });
    }

    /**
     * Same check order as the phone path, using the email format test and localized messages.
     */
    private void dealEnSend() {
        String eMail = etMail.getText().toString().trim();

        if (TextUtils.isEmpty(eMail)) {
            ViewUtils.shakeView(etMail);
            ToastUtil.show(R.string.Email_must_not_be_empty);
            return;
        } else {
            if (!VerifyUtils.emailFormat(eMail)) {
                ViewUtils.shakeView(etMail);
                ToastUtil.show(R.string.Incorrect_email_format);
                return;
            }
        }

        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        //发送验证码
        myNetUtils.getEmailValidateCodeRequest(mContext, eMail, 1, new HttpResponse<getEmailValidateCodeResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, getEmailValidateCodeResponse response) {
                // Mirrors the phone handler's code mapping, with 102 meaning the email is already
                // registered.
                if (isRequestSuccess) {
                    if (response.resultCode == 0) {
                        //开始倒计时
                        page_register_countDownTv.click();
                        ToastUtil.show(R.string.The_email_has_been_sent);
                    } else if (response.resultCode == 102) {
                        ToastUtil.show(R.string.Email_has_been_registered);
                    } else if (response.resultCode == 110) {
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show(R.string.Failed_to_send_mail);
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }
            }
        });
    }


    /**
     * Assumes the host extends BaseActivity; the cast fails for any other activity.
     */
    private void showLoadingDialog(String str) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoadingDialog(str);
        }
    }

    private void cancelLoadingDialog() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dissLoadingDialog();
        }
    }

    /**
     * The shake helpers let the host activity flag whichever field failed its own validation.
     */
    public void shake_etName() {
        ViewUtils.shakeView(etName);
    }

    public void shake_etMail() {
        ViewUtils.shakeView(etMail);
    }

    public void shake_etMailCode() {
        ViewUtils.shakeView(etMailCode);
    }

    /**
     * Both password boxes shake together, since a mismatch cannot be pinned to one of them.
     */
    public void shake_etPwd() {
        ViewUtils.shakeView(etPwd);
        ViewUtils.shakeView(etRepwd);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also swaps the group's background drawable to match the chosen role; any other id leaves
        // role and background unchanged.
        switch (checkedId) {
            case R.id.rb_athlete_register_pager:
                role = 1;
                rgRole.setBackgroundResource(R.drawable.bg_role_athlete);
                break;
            case R.id.rb_worker_register_pager:
                role = 0;
                rgRole.setBackgroundResource(R.drawable.bg_role_worker);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new object from the trimmed text of each field on every call; the log uses the
     * inherited TAG, so it appears under "BasePager".
     */
    public RegisterInfo getRegisterInfo() {
        RegisterInfo mRegisterInfo = new RegisterInfo();
        mRegisterInfo.setName(etName.getText().toString().trim());
        mRegisterInfo.seteMail(etMail.getText().toString().trim());
        mRegisterInfo.setRole(role);
        mRegisterInfo.seteMailCode(etMailCode.getText().toString().trim());
        mRegisterInfo.setPwd(etPwd.getText().toString().trim());
        mRegisterInfo.setRepwd(etRepwd.getText().toString().trim());
        ULog.i(TAG, "----getRegisterInfo-----mRegisterInfo = " + mRegisterInfo);
        return mRegisterInfo;
    }

}
