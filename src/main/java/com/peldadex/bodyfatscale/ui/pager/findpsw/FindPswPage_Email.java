/*
 * First password-recovery page: it collects an email address or, when the app locale string is
 * "zh", a phone number, and requests a verification code for it. initViews picks the mode,
 * prefills and locks the field from stored user data, and wires the count-down view to the
 * matching send method. Each send method validates input locally before calling NetUtils. The
 * asynchronous callback maps the server result code to a toast and, on success, advances the
 * count-down and enables the activity's next button. The getters and shake methods let the
 * activity read and flag the two fields.
 */
package com.peldadex.bodyfatscale.ui.pager.findpsw;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.BaseResponse;
import com.peldadex.bodyfatscale.moudules.https.response.getEmailValidateCodeResponse;
import com.peldadex.bodyfatscale.ui.view.CountDownTextView;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.VerifyUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;

public class FindPswPage_Email extends BasePagerFindPsw {

    @BindView(R.id.et_email_findemail)
    EditText et_email_findemail;
    @BindView(R.id.et_emailverificationcode_findemail)
    EditText et_emailverificationcode_findemail;
    @BindView(R.id.page_register_countDownTv)
    CountDownTextView findemail_countDownTv;

    public FindPswPage_Email(Activity act) {
        super(act);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.findpsw_email;
    }

    @Override
    public void initViews() {
        // The tap handler below only triggers a send; click() on the count-down is called solely
        // from the success callbacks.
        findemail_countDownTv.startWord();
        findemail_countDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The locale is checked again on each tap, so the send method follows the locale
                // in effect at click time.
                if (!AppUtils.getLocalStr().equals("zh")) {
                    sendEmailVC();
                } else {
                    sendPhoneVC();
                }
            }
        });
        // A non-empty stored value (email or phone, depending on locale) is shown and the field
        // disabled, so recovery targets the saved account; an empty value leaves the field
        // editable.
        String str="";
        if (!AppUtils.getLocalStr().equals("zh")) {
            str = UserSpUtil.readString("EMAIL");
        } else {
            str = UserSpUtil.readString("Phone");
            et_email_findemail.setHint("手机号码");
            et_emailverificationcode_findemail.setHint("手机验证码");
        }
        if (!TextUtils.isEmpty(str)){
            et_email_findemail.setText(str);
            et_email_findemail.setEnabled(false);
        }
    }


    /**
     * Checks run in order: empty, then mobile format, then connectivity. Only a format failure
     * also shakes the field, and the request is sent only when all checks pass.
     */
    private void sendPhoneVC(){
        String phone = et_email_findemail.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("手机号码不能为空");
            } else if (!VerifyUtils.isMobile(phone)){
                ToastUtil.show("请输入正确的手机号码");
                ViewUtils.shakeView(et_email_findemail);
            } else if (!NetUtils.available()) {
                ToastUtil.show(R.string.Network_error);
            } else {
                NetUtils.getInstance().getPhoneValidateCodeRequest(getActivity(), phone, 2, new HttpResponse<BaseResponse>() {
                    @Override
                    public void result(boolean isRequestSuccess, String requestDes, BaseResponse phoneValidateCodeResponse) {
                        // A failed request shows the connection error. Otherwise resultCode 0
                        // means sent, 104 and 110 get their own messages, and any other code
                        // counts as a send failure.
                        if (isRequestSuccess) {
                            if (phoneValidateCodeResponse.resultCode == 0) {
                                ToastUtil.show("手机验证码发送成功");
                                findemail_countDownTv.click();
                                // Next becomes enabled only on this success path.
                                getActivity().setNextButton(true);
                            } else if (phoneValidateCodeResponse.resultCode == 104) {
                                ToastUtil.show("手机号码未注册");
                            } else if (phoneValidateCodeResponse.resultCode== 110) {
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
    }

    /**
     * Mirror of sendPhoneVC for email, with the same check order and result-code handling; the
     * format is checked with emailFormat and the messages come from string resources.
     */
    private void sendEmailVC(){
        String email = et_email_findemail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(R.string.Email_must_not_be_empty);
        } else if (!VerifyUtils.emailFormat(email)) {
            ToastUtil.show(R.string.Incorrect_email_format);
            ViewUtils.shakeView(et_email_findemail);
        } else if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else {
            NetUtils.getInstance().getEmailValidateCodeRequest(getActivity(), email, 2, new HttpResponse<getEmailValidateCodeResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, getEmailValidateCodeResponse getEmailValidateCodeResponse) {
                    if (isRequestSuccess) {
                        if (getEmailValidateCodeResponse.resultCode == 0) {
                            ToastUtil.show(R.string.The_email_has_been_sent);
                            findemail_countDownTv.click();
                            getActivity().setNextButton(true);

                        } else if (getEmailValidateCodeResponse.resultCode == 104) {
                            ToastUtil.show(R.string.Email_is_not_registered);
                        } else if (getEmailValidateCodeResponse.resultCode== 110) {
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
    }

    @Override
    public void initData(Object obj) {

    }

    /**
     * Returns the trimmed first field, which holds a phone number rather than an email in "zh"
     * mode.
     */
    public String getEmail() {
        return et_email_findemail.getText().toString().trim();
    }

    /**
     * The shake helpers let the activity flag a field it found invalid without touching the views
     * directly.
     */
    public void shake_email_et() {
        ViewUtils.shakeView(et_email_findemail);
    }

    public String getEmailCode() {
        return et_emailverificationcode_findemail.getText().toString().trim();
    }

    public void shake_emailCode_et() {
        ViewUtils.shakeView(et_emailverificationcode_findemail);
    }
}
