/*
 * Runs a four-page sign-up wizard in a ViewPager (height, sex, birthday, then account details) and
 * sends the collected values to the server. The back and next buttons, and the hardware back key,
 * step a button-tracked index through the pages. Pressing next on the last page runs a validation
 * cascade that reads each pager by fixed position. The first failing field gets a toast and a
 * shake; if all pass, a phone-based or email-based registration is sent depending on the device
 * language. A successful response opens the login screen and closes this one.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.RegisterPagerAdapter;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.model.RegisterInfo;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.RegisterResponse;
import com.peldadex.bodyfatscale.ui.pager.register.BasePager;
import com.peldadex.bodyfatscale.ui.pager.register.BirthdayPager;
import com.peldadex.bodyfatscale.ui.pager.register.HeightPager;
import com.peldadex.bodyfatscale.ui.pager.register.RegisterPager;
import com.peldadex.bodyfatscale.ui.pager.register.SexPager;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.KeyBoardShowListener;
import com.peldadex.bodyfatscale.util.MD5Utils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.VerifyUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "RegisterActivity";
    @BindView(R.id.iv_back_register)
    ImageView iv_back_register;
    @BindView(R.id.vp_register)
    ViewPager vpRegister;
    @BindView(R.id.btn_next_register)
    TextView   btn_next_register;
    private List<BasePager> pagers;
    /**
     * Defaults handed to the height and sex pagers on setup; DoneBtClick overwrites them with the
     * values the user picked before they are sent.
     */
    private int mHeight = 176,mSex=0;
    /**
     * Index of the page the buttons last moved to; it changes only in btClick, so swiping the
     * pager does not update it.
     */
    private int curIndex;

    /**
     * Snapshots read from the birthday and account pagers in DoneBtClick and used by the request
     * methods; they stay null until DoneBtClick runs.
     */
    private Birthday mBirthday;
    private RegisterInfo mRegisterInfo;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        // Hides the next button while the soft keyboard is visible and shows it again once the
        // keyboard closes.
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    ULog.e(TAG,"----------软键盘已弹出");
                    ViewUtils.hideView(btn_next_register);
                } else {
                    ULog.e(TAG,"----------软键盘未弹出");
                    ViewUtils.displayView(btn_next_register);
                }
            }
        }, this);
    }

    /**
     * Created together with the activity; initViews only attaches the visibility callback to it.
     */
    KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);

    @Override
    protected void initData() {
        // Reuses the list if initData runs again, so the adapter never receives pages left over
        // from an earlier setup.
        if (pagers == null)
            pagers = new ArrayList<>();
        else
            pagers.clear();
        // The order here is relied on: btClick and DoneBtClick cast index 0 to HeightPager, 1 to
        // SexPager, 2 to BirthdayPager and 3 to RegisterPager, so reordering or inserting pages
        // causes a ClassCastException.
        pagers.add(new HeightPager(this, mHeight));
        pagers.add(new SexPager(this, mSex));
        pagers.add(new BirthdayPager(this));
        pagers.add(new RegisterPager(this));
        vpRegister.setAdapter(new RegisterPagerAdapter(pagers));
        // A limit equal to the page count keeps every page alive, so input typed on earlier pages
        // is still there when DoneBtClick reads it.
        vpRegister.setOffscreenPageLimit(pagers.size());
        vpRegister.addOnPageChangeListener(this);
    }

    private void setNextBtText(int curIndex) {
        // Indexes 0 to 2 show "next"; 3 and above (the account page, or the value 4 briefly
        // reached on submit) show "done".
        btn_next_register.setText(curIndex < 3 ? getString(R.string.next) : getString(R.string.done));
    }


    /**
     * Lets other code enable or disable the next button.
     */
    public void setbtn_next_register(boolean isEnable) {
        this.btn_next_register.setEnabled(isEnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sends the hardware back key through the same logic as the on-screen back arrow, so it
        // steps back one page and leaves the activity only from the first page; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btClick(iv_back_register);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back_register, R.id.btn_next_register})
    public void btClick(View target) {
        // Height is checked on every next press, not only on submit: a value outside 100 to 220
        // inclusive shows a centred toast and blocks moving forward from any page.
        if(target.getId()==R.id.btn_next_register){
            HeightPager mHeightPager = (HeightPager) pagers.get(0);
            int height = mHeightPager.getHeight();
            if(height<100||height>220){
                ToastUtil.showGravity(R.string.Please_enter_a_value_between_20_and_250_height, Gravity.CENTER );
                return;
            }
        }

        // Works on a copy so curIndex is updated only after the target page is known.
        int cIndex = curIndex;
        switch (target.getId()) {
            case R.id.iv_back_register:
                // From page 0 this gives -1, which closes the wizard instead of moving the pager.
                cIndex--;
                if (cIndex < 0) {
                    finish();
                    return;
                }

                break;
            case R.id.btn_next_register:
                // Capped at pagers.size(), which is 4 and one past the last page; the pager stays
                // on the last page for that value, and the check below treats it as a submit.
                cIndex++;
                if (cIndex > pagers.size())
                    cIndex = pagers.size();
                break;
        }

        vpRegister.setCurrentItem(cIndex);
        curIndex = cIndex;
        setNextBtText(curIndex);

        // Moving past the last page submits the registration
        if (curIndex >= 4 && target.getId() == R.id.btn_next_register) {
            // Resets to the last page so the next press again yields 4 and retries the submit. For
            // example, on page 3: next gives cIndex 4, the button reads done, curIndex goes back
            // to 3, and DoneBtClick runs.
            curIndex = 3;
            DoneBtClick();
        }
    }


    /**
     * Reads all four pagers into the fields, then validates height, nickname, contact, code and
     * password in that order. It stops at the first failure with a toast and a shake of that
     * field, and nothing is sent. If all checks pass and the network is available, it shows a
     * loading dialog and sends the request.
     */
    private void DoneBtClick() {
        ULog.i(TAG, "-----------DoneBtClick-----");
        HeightPager mHeightPager = (HeightPager) pagers.get(0);
        mHeight = mHeightPager.getHeight();

        SexPager mSexPager = (SexPager) pagers.get(1);
        mSex = mSexPager.getSexValue();

        BirthdayPager mBirthdayPager = (BirthdayPager) pagers.get(2);
        mBirthday = mBirthdayPager.getBirthday();

        RegisterPager mRegisterPager = (RegisterPager) pagers.get(3);
        mRegisterInfo = mRegisterPager.getRegisterInfo();

        ULog.i(TAG, "----------height=" + mHeight+" sex=" + mSex + "----" + mBirthday + "  -----  " + mRegisterInfo);
        // Repeats the 100 to 220 height check from btClick, here also shaking the height input.
        if (mHeight < 100 || mHeight > 220) {
                ToastUtil.show(R.string.Please_enter_a_value_between_20_and_250_height);
                mHeightPager.shake_etHeight();
        } else {
            if (TextUtils.isEmpty(mRegisterInfo.getName())) {
                //Please enter your nickname 请输入你的昵称
                ToastUtil.show(R.string.Nikename_cannot_be_empty);
                mRegisterPager.shake_etName();
            } else if(mRegisterInfo.getName().length()>20){
                ToastUtil.show(R.string.nikename_over_tip);
                    mRegisterPager.shake_etName();
            }else {
                // The language code decides the account type. With "zh", the eMail field is
                // treated as a mobile number, checked by VerifyUtils.isMobile, and registerPhone
                // is called later. Any other language requires a valid email address and calls
                // registerEmail.
                String ln= AppUtils.getLocalStr();
                if(ln.equals("zh")){
                    if (TextUtils.isEmpty(mRegisterInfo.geteMail())) {
                        ToastUtil.show("手机号码不能为空");
                        mRegisterPager.shake_etMail();
                        return;
                    }
                    if(!VerifyUtils.isMobile(mRegisterInfo.geteMail())){
                        ToastUtil.show("请输入正确的手机号码");
                        mRegisterPager.shake_etMail();
                        return;
                    }
                    if (TextUtils.isEmpty(mRegisterInfo.geteMailCode())) {
                        ToastUtil.show("手机验证码不能为空");
                        mRegisterPager.shake_etMailCode();
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(mRegisterInfo.geteMail())) {
                        //Mailbox cannot be empty 邮箱不能为空
                        ToastUtil.show(R.string.Email_must_not_be_empty);
                        mRegisterPager.shake_etMail();
                        return;
                    }
                    if (!VerifyUtils.emailFormat(mRegisterInfo.geteMail())) {
                        //邮件格式不正确
                        ToastUtil.show(R.string.Incorrect_email_format);
                        mRegisterPager.shake_etMail();
                        return;
                    }
                    if (TextUtils.isEmpty(mRegisterInfo.geteMailCode())) {
                        //Mail verification code cannot be empty 邮箱验证码不能为空
                        ToastUtil.show(R.string.Mail_verification_code_cannot_be_empty);
                        mRegisterPager.shake_etMailCode();
                        return;
                    }
                }


                // The password must be 6 to 20 characters and equal to the repeated entry; a
                // 5-character password stops at the length check before the two entries are
                // compared.
                if (TextUtils.isEmpty(mRegisterInfo.getPwd())) {
                    //The Password cannot be empty 密码不能为空
                    ToastUtil.show(R.string.The_Password_cannot_be_empty);
                    mRegisterPager.shake_etPwd();
                } else if(mRegisterInfo.getPwd().length()<6){
                    ToastUtil.show(R.string.psw_less_tip);
                    mRegisterPager.shake_etPwd();
                }else if(mRegisterInfo.getPwd().length()>20){
                    ToastUtil.show(R.string.psw_over_tip);
                    mRegisterPager.shake_etPwd();
                }else if (!TextUtils.equals(mRegisterInfo.getPwd(), mRegisterInfo.getRepwd())) {
                    //The password is inconsistency twice 两次输入的密码不一致
                    ToastUtil.show(R.string.The_password_is_inconsistency_twice);
                    mRegisterPager.shake_etPwd();
                } else {
                    //开始注册处理
                    if (!NetUtils.available()) {
                        ToastUtil.show(R.string.Network_error);
                        return;
                    }
                    ULog.i(TAG, "注册的名字=" + mRegisterInfo.getName() + "----性别sex=" + mSex + "---运动员类型=" + mRegisterInfo.getRole());
                    // The dialog is dismissed in the response callback of whichever request is
                    // sent.
                    showLoadingDialog("");
                    if(ln.equals("zh"))
                        registerPhone();
                    else
                        registerEmail();
                }
            }

        }
    }

    /**
     * Sends the phone registration with the password as an MD5 digest, the birthday from
     * getFatterDay, and the height, sex, role and code gathered in DoneBtClick. Code 0 opens login
     * and closes this activity; 106 and 107 report an expired or wrong code; 103 and -1 report a
     * nickname or phone number already used; 110 reports a server error. Any other code gives a
     * generic failure, and a failed request gives a connection error.
     */
    private void registerPhone() {
        NetUtils.getInstance().registerRequestPhone(this, mRegisterInfo.getName(), mRegisterInfo.geteMail(), MD5Utils.getMd5(mRegisterInfo.getPwd()), mBirthday.getFatterDay(), mHeight, 0, mSex, mRegisterInfo.getRole(), mRegisterInfo.geteMailCode(), 1, new HttpResponse<RegisterResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String des, RegisterResponse mRegisterResponse) {
                dissLoadingDialog();
                if (isRequestSuccess) {
                    if (mRegisterResponse.resultCode == 0) {
                        //注册成功
                        ULog.e(TAG,"注册返回："+mRegisterResponse.resultMessage);
                        ToastUtil.show(R.string.Registered_successfully);
                        startActivity(LoginActivity.class);
                        finish();
                    } else if (mRegisterResponse.resultCode == 106) {
                        ToastUtil.show("手机验证码已经失效");
                    } else if (mRegisterResponse.resultCode == 107) {
                        ToastUtil.show("手机验证码错误");
                    } else if (mRegisterResponse.resultCode == 103|| mRegisterResponse.resultCode==-1) {
                        ToastUtil.show("注册失败,昵称或者手机号码已经注册过");
                    } else if (mRegisterResponse.resultCode == 110) {
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show(R.string.Registration_failed);
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }

            }
        });
    }

    /**
     * Same request and handling as registerPhone but on the email call with localized messages;
     * here -1 is not singled out and falls through to the generic failure message.
     */
    private void registerEmail() {
        NetUtils.getInstance().registerRequest(this, mRegisterInfo.getName(), mRegisterInfo.geteMail(), MD5Utils.getMd5(mRegisterInfo.getPwd()), mBirthday.getFatterDay(), mHeight, 0, mSex, mRegisterInfo.getRole(), mRegisterInfo.geteMailCode(), 1, new HttpResponse<RegisterResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String des, RegisterResponse mRegisterResponse) {
                dissLoadingDialog();
                if (isRequestSuccess) {
                    if (mRegisterResponse.resultCode == 0) {
                        //注册成功
                        ULog.e(TAG,"注册返回："+mRegisterResponse.resultMessage);
                        ToastUtil.show(R.string.Registered_successfully);
                        startActivity(LoginActivity.class);
                        finish();
                    } else if (mRegisterResponse.resultCode == 106) {
                        ToastUtil.show(R.string.Email_verification_code_has_expired);
                    } else if (mRegisterResponse.resultCode == 107) {
                        ToastUtil.show(R.string.Wrong_email_verification_code);
                    } else if (mRegisterResponse.resultCode == 103) {
                        ToastUtil.show(R.string.The_email_or_nickname_has_been_registered);
                    } else if (mRegisterResponse.resultCode == 110) {
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show(R.string.Registration_failed);
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }

            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only logs; it does not bring curIndex in line with pages reached by swiping.
     */
    @Override
    public void onPageSelected(int position) {
        ULog.i(TAG, "---onPageSelected position = " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
