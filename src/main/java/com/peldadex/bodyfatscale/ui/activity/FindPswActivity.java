/*
 * Runs a two-step password reset. A ViewPager holds a contact page (an email, or a mobile number
 * for the zh locale, plus its verification code) and a new-password page, and curIndex tracks
 * which one is shown. The next button checks the first page and advances; on the last page it
 * relabels itself done, and a second press calls done, which checks everything again and submits
 * through NetUtils. Back, on screen or as the hardware key, lowers curIndex and closes the screen
 * below zero.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.FindPswPagerAdapter;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.BaseResponse;
import com.peldadex.bodyfatscale.ui.pager.findpsw.BasePagerFindPsw;
import com.peldadex.bodyfatscale.ui.pager.findpsw.FindPswPage_Email;
import com.peldadex.bodyfatscale.ui.pager.findpsw.FindPswPage_Psw;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.MD5Utils;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.VerifyUtils;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class FindPswActivity extends BaseActivity {


    private final static String TAG = "FindPswActivity";

    @BindView(R.id.iv_back_register)
    ImageView iv_back_register;
    @BindView(R.id.vp_register)
    ViewPager vpRegister;

    @BindView(R.id.btn_next_register)
    TextView btn_next_register;

    /**
     * Index 0 must be the FindPswPage_Email and index 1 the FindPswPage_Psw, because next and done
     * cast pagers.get(0) and pagers.get(1) to those types.
     */
    private List<BasePagerFindPsw> pagers;

    /**
     * Position of the page on screen: 0 for the contact page, 1 for the password page, and -1 only
     * as back leaves the first page.
     */
    private int curIndex = 0;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() {
        SpUtil.writeLong("lastSendTime", 0L);

        // Reusing and clearing the list keeps a second initData call from adding the two pages
        // again.
        if (pagers == null) {
            pagers = new ArrayList<>();
        } else {
            pagers.clear();
        }

        pagers.add(new FindPswPage_Email(this));
        pagers.add(new FindPswPage_Psw(this));

        vpRegister.setAdapter(new FindPswPagerAdapter(pagers));
        // With a limit equal to the page count both pages stay alive, so done can still read the
        // contact and code from page 0 while page 1 is shown.
        vpRegister.setOffscreenPageLimit(pagers.size());// 设置预加载的页数

        // The button starts disabled, and only setNextButton(true) turns it on.
        btn_next_register.setEnabled(false);

    }

    @OnClick({R.id.iv_back_register, R.id.btn_next_register})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_register:
                ULog.i(TAG, "----------btn_next");
                next();
                break;
            case R.id.iv_back_register:
                ULog.i(TAG, "----------iv_back");
                iv_back();
                break;
        }
    }

    /**
     * Steps one page back and restores the next label so the done check in next sees a different
     * text again. From page 0 the index drops to -1 and the screen closes.
     */
    private void iv_back() {
        curIndex--;
        if (curIndex < 0) {
            finish();
        } else {
            vpRegister.setCurrentItem(curIndex);
            btn_next_register.setText(R.string.next);
        }
    }

    //验证验证码
    private void next() {
        // Only page 0 is checked here; pressing the button on page 1 goes straight to the index
        // step below.
        if (curIndex == 0) {
            FindPswPage_Email mFindPswPage_Email = (FindPswPage_Email) pagers.get(0);
            String email = mFindPswPage_Email.getEmail();
            String lan = AppUtils.getLocalStr();

            // For zh the email field holds a mobile number, checked with isMobile and fixed
            // Chinese messages. Every other locale checks an email address and uses string
            // resources.
            if (lan.equals("zh")) {
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show("手机号码不能为空");
                    return;
                }
                if (!VerifyUtils.isMobile(email)) {
                    ToastUtil.show("请输入正确的手机号码");
                    mFindPswPage_Email.shake_email_et();
                    return;
                }
                String emailCode = mFindPswPage_Email.getEmailCode();
                if (TextUtils.isEmpty(emailCode)) {
                    ToastUtil.show("手机验证码不能为空");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(email)) {
                    ToastUtil.show(R.string.Email_must_not_be_empty);
                    return;
                }
                if (!VerifyUtils.emailFormat(email)) {
                    ToastUtil.show(R.string.Incorrect_email_format);
                    mFindPswPage_Email.shake_email_et();
                    return;
                }
                String emailCode = mFindPswPage_Email.getEmailCode();
                if (TextUtils.isEmpty(emailCode)) {
                    ToastUtil.show(R.string.Mail_verification_code_cannot_be_empty);
                    return;
                }

            }

        }
        curIndex++;
        // The index is clamped so repeated presses on the last page stay at 1.
        if (curIndex >= pagers.size()) {
            curIndex = pagers.size() - 1;
        }
        // The button label acts as the state flag. The first press that reaches page 1 finds the
        // label still reading next, so it relabels to done and shows the page; the next press
        // finds done and submits. Example: 0 to 1 relabels, then 1 to 2 is clamped back to 1 and
        // calls done.
        if (curIndex == pagers.size() - 1 && TextUtils.equals(StringUtils.getResStr(R.string.done), btn_next_register.getText().toString().trim())) {
            done();
        } else {
            if (curIndex == pagers.size() - 1) {
                btn_next_register.setText(R.string.done);
            }
            vpRegister.setCurrentItem(curIndex);
        }
    }

    /**
     * Guards against calls made while the field is not yet bound or has already been cleared by
     * unbind.
     */
    public void setNextButton(boolean enable) {
        if (btn_next_register != null)
            btn_next_register.setEnabled(enable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through btClick with the back view, so it moves one page back
        // instead of closing the screen. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btClick(iv_back_register);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Repeats the page 0 checks because the user can go back and edit them, then checks the new
     * password.
     */
    private void done() {
        ULog.i(TAG, "------done-----");
        FindPswPage_Email mFindPswPage_Email = (FindPswPage_Email) pagers.get(0);
        String email = mFindPswPage_Email.getEmail();
        String emailCode = mFindPswPage_Email.getEmailCode();
        String lan = AppUtils.getLocalStr();

        if (lan.equals("zh")) {
            if (TextUtils.isEmpty(email)) {
                ToastUtil.show("手机号码不能为空");
                return;
            }
            if (!VerifyUtils.isMobile(email)) {
                ToastUtil.show("请输入正确的手机号码");
                mFindPswPage_Email.shake_email_et();
                return;
            }
            if (TextUtils.isEmpty(emailCode)) {
                ToastUtil.show("手机验证码不能为空");
                return;
            }
        } else {
            if (TextUtils.isEmpty(email)) {
                ToastUtil.show(R.string.Email_must_not_be_empty);
                return;
            }
            if (!VerifyUtils.emailFormat(email)) {
                ToastUtil.show(R.string.Incorrect_email_format);
                mFindPswPage_Email.shake_email_et();
                return;
            }
            if (TextUtils.isEmpty(emailCode)) {
                ToastUtil.show(R.string.Mail_verification_code_cannot_be_empty);
                return;
            }
        }

        FindPswPage_Psw mFindPswPage_Psw = (FindPswPage_Psw) pagers.get(1);
        String psw1 = mFindPswPage_Psw.getPsw1();
        String psw2 = mFindPswPage_Psw.getPsw2();

        // Checks stop at the first failure, in this order: empty, the two entries differ, shorter
        // than 6, longer than 20, then no network. A 5-character password gets psw_less_tip, and 6
        // to 20 characters pass.
        if (TextUtils.isEmpty(psw1)) {
            ToastUtil.show(R.string.The_password_cannot_be_empty);
        } else if (!TextUtils.equals(psw1, psw2)) {
            ToastUtil.show(R.string.The_two_passwords_are_inconsistent);
        } else if (psw1.length() < 6) {
            ToastUtil.show(R.string.psw_less_tip);
        } else if (psw1.length() > 20) {
            ToastUtil.show(R.string.psw_over_tip);
        } else if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
        } else {
            if (lan.equals("zh")) {
                // Only the MD5Utils hash of the password is sent, together with the contact and
                // the code. zh uses findPassWord2 and other locales use findPassWord.
                NetUtils.getInstance().findPassWord2(FindPswActivity.this, email, MD5Utils.getMd5(psw1), emailCode, new HttpResponse<BaseResponse>() {
                    @Override
                    public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse) {
                        // baseResponse is read only when the request succeeded, and a failed
                        // request always shows the network error. Code 0 finishes the screen,
                        // codes 117, 106, 107 and 110 get their own messages, and any other code
                        // gets Modify_Failed.
                        if (isRequestSuccess) {
                            if (baseResponse.resultCode == 0) {
                                ToastUtil.show(R.string.Modify_Success);
                                finish();
                            } else if (baseResponse.resultCode == 117) {
                                ToastUtil.show("手机号码未注册");
                            } else if (baseResponse.resultCode == 106) {
                                ToastUtil.show("手机验证码已经失效");
                            } else if (baseResponse.resultCode == 107) {
                                ToastUtil.show("手机验证码错误");
                            } else if (baseResponse.resultCode == 110) {
                                ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                            } else {
                                ToastUtil.show(R.string.Modify_Failed);
                            }
                        } else {
                            ToastUtil.show(R.string.Network_connection_error);
                        }
                    }
                });
            } else {
                // Same result codes as the zh branch, reported with string resources instead of
                // fixed Chinese text.
                NetUtils.getInstance().findPassWord(this, email, MD5Utils.getMd5(psw1), emailCode, new HttpResponse<BaseResponse>() {
                    @Override
                    public void result(boolean isRequestSuccess, String requestDes, BaseResponse baseResponse) {
                        if (isRequestSuccess) {
                            if (baseResponse.resultCode == 0) {
                                ToastUtil.show(R.string.Modify_Success);
                                finish();
                            } else if (baseResponse.resultCode == 117) {
                                ToastUtil.show(R.string.Email_is_not_registered);
                            } else if (baseResponse.resultCode == 106) {
                                ToastUtil.show(R.string.Email_verification_code_has_expired);
                            } else if (baseResponse.resultCode == 107) {
                                ToastUtil.show(R.string.Wrong_email_verification_code);
                            } else if (baseResponse.resultCode == 110) {
                                ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                            } else {
                                ToastUtil.show(R.string.Modify_Failed);
                            }
                        } else {
                            ToastUtil.show(R.string.Network_connection_error);
                        }
                    }
                });
            }
        }
    }
}
