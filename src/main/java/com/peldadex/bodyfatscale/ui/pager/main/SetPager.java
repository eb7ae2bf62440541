/*
 * Settings page that shows the signed-in user's profile and turns each row tap into an action.
 * initBaseData fills the profile labels and keeps copies of name, email, height and birthday.
 * Later taps pass those copies to the edit screens, which are started with startActivityForResult
 * on the host activity, so their results go to that activity and not to this pager. Every label
 * setter first checks that its view is bound, so calling it before binding or after unbinding only
 * skips the UI update. Clearing all users and signing out act on the host activity, and clearing
 * expects that activity to be MainActivity.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.ui.activity.AboutActivity;
import com.peldadex.bodyfatscale.ui.activity.DeviceManagerActivity;
import com.peldadex.bodyfatscale.ui.activity.FindPswActivity;
import com.peldadex.bodyfatscale.ui.activity.FitbitActivity;
import com.peldadex.bodyfatscale.ui.activity.GoogleFitActivity;
import com.peldadex.bodyfatscale.ui.activity.LoginActivity;
import com.peldadex.bodyfatscale.ui.activity.MainActivity;
import com.peldadex.bodyfatscale.ui.activity.ModifyActivity;
import com.peldadex.bodyfatscale.ui.activity.ModifyBirthdayActivity;
import com.peldadex.bodyfatscale.ui.activity.ModifyHeightActivity;
import com.peldadex.bodyfatscale.ui.view.dialogs.TextTipDialog;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.SpecialText;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.ble.BlueToothAgency;
import com.peldadex.btlibrary.btble.impl.scale.ScaleBle;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

public class SetPager extends BasePagerMain{

    private static final String TAG="SetPager";
    @BindView(R.id.page_set_user_iv)
    ImageView page_set_user_iv;
    @BindView(R.id.page_set_name_tv)
    TextView page_set_name_tv;
    @BindView(R.id.page_set_email_tv)
    TextView page_set_email_tv;
    @BindView(R.id.page_set_stature_tv)
    TextView page_set_stature_tv;
    @BindView(R.id.page_set_birthday_tv)
    TextView page_set_birthday_tv;
    @BindView(R.id.set_exit_tv)
    TextView set_exit_tv;

    public SetPager(Activity context) {
        super(context);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Object obj) {

    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_set;
    }

    /**
     * Cached copies of the shown profile values, passed as the starting values when an edit screen
     * opens; birthday stays null until initBaseData gets a non-null one.
     */
    private String name;
    private String email;
    private int height;
    private Birthday birthday;

    /**
     * Entry point for a full refresh, calling the individual setters in turn; sex 0 shows the male
     * icon and any other value shows the female one.
     */
    public void initBaseData(int sex,String name,String email,int height,Birthday birthday){
        setUserIcon(sex);
        setName(name);
        setEmail(email);
        setHeight(height);
        // A null birthday leaves both the cached birthday and its label unchanged, so a partial
        // refresh does not wipe an earlier date.
        if(null!=birthday){
            this.birthday=birthday;
            // The Birthday's string form from getFatterDay is parsed by ScaleBaseUtils.getTime and
            // then formatted by SpecialText before it is shown.
            setBirthday(birthday.getFatterDay());
        }
    }

    private void setUserIcon(int sex) {
        if(null!=page_set_user_iv)
            page_set_user_iv.setImageResource(sex==0?R.drawable.icon_male_set:R.drawable.icon_female_set);
    }

    public void setName(String name) {
        this.name=name;
        if(null!=page_set_name_tv)
            page_set_name_tv.setText(name);
    }

    public void setEmail(String email) {
        this.email=email;
        if(null!=page_set_email_tv)
            page_set_email_tv.setText(email);
    }

    /**
     * Unlike setName and setEmail, the cached height is assigned inside the view check.
     */
    public void setHeight(int h) {
        if(null!=page_set_stature_tv) {
            this.height=h;
            String height=h +"";
            if(!height.contains("cm")){
                // An int such as 175 becomes the label 175cm.
                height=h+"cm";
            }
            page_set_stature_tv.setText(height);
        }
    }

    public void setBirthday(String birthday) {
        if(null!=page_set_birthday_tv)
            page_set_birthday_tv.setText(SpecialText.formatDateStampString0(ScaleBaseUtils.getTime(birthday)));
    }

    /**
     * One handler serves all twelve bound rows; the switch below has a case for each of them, so
     * every tap reaches exactly one action method.
     */
    @OnClick({R.id.set_exit_tv,R.id.set_name_rl, R.id.set_email_rl, R.id.set_stature_rl, R.id.set_birthday_rl,  R.id.set_passcode_rl, R.id.set_devicemanager_rl, R.id.set_clearuserinfo_rl, R.id.set_firnware_rl, R.id.set_about_rl,R.id.set_googlefit_rl,R.id.set_fitbit_rl})
    public void btClick(View v){
        switch (v.getId()){
            case R.id.set_exit_tv :
                exit_click();
                break;
            case R.id.set_name_rl :
                set_name_rl_click();
                break;
            case R.id.set_email_rl :
                set_email_rl_click();
                break;
            case R.id.set_googlefit_rl :
                set_googlefit_rl_click();
                break;
            case R.id.set_stature_rl :
                set_stature_rl_click();
                break;
            case R.id.set_birthday_rl :
                set_birthday_rl_click();
                break;
            case R.id.set_passcode_rl :
                set_passcode_rl_click();
                break;
            case R.id.set_devicemanager_rl :
                set_devicemanager_rl_click();
                break;
            case R.id.set_clearuserinfo_rl :
                set_clearuserinfo_rl_click();
                break;
            case R.id.set_firnware_rl :
                set_firnware_rl_click();
                break;
            case R.id.set_about_rl :
                set_about_rl_click();
                break;
            case R.id.set_fitbit_rl :
                set_fitbit_rl_click();
                break;
        }
    }

    private void set_fitbit_rl_click() {
        getActivity().startActivity(new Intent(getActivity(), FitbitActivity.class));
    }

    private void set_googlefit_rl_click() {
        Intent intent = new Intent(getActivity(), GoogleFitActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Signs out: UserSpUtil.removeAll clears the stored user data before LoginActivity starts.
     */
    private void exit_click() {
        ULog.i(TAG,"----exit_click");
        UserSpUtil.removeAll();
        Intent loginIntent=new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(loginIntent);
        // Finishing the host removes it from the back stack, so Back from the login screen does
        // not return to the signed-out settings.
        getActivity().finish();
    }

    private void set_stature_rl_click() {
        ULog.i(TAG,"----set_stature_rl_click");
        Intent heightIntent=new Intent(getActivity(), ModifyHeightActivity.class);
        // Sends the cached height, which is 0 if no height has been stored yet; the new value
        // comes back to the host's onActivityResult under ModifyHeightActivity.REQUESTCODE.
        heightIntent.putExtra(ModifyHeightActivity.ORIGINAL_HEIGHT,height);
        getActivity().startActivityForResult(heightIntent,ModifyHeightActivity.REQUESTCODE);
    }

    private void set_passcode_rl_click() {
        ULog.i(TAG,"----set_passcode_rl_click");
        Intent intent=new Intent(getActivity(), FindPswActivity.class);
        getActivity().startActivity(intent);
    }

    private void set_devicemanager_rl_click() {
        ULog.i(TAG,"----set_devicemanager_rl_click");
        Intent intent=new Intent(getActivity(), DeviceManagerActivity.class);
        getActivity().startActivityForResult(intent,DeviceManagerActivity.REQUEST_CODE);
    }

    /**
     * Deletes all users on the scale, but only after two guards and a confirmation: Bluetooth must
     * be on and the scale connected, and each failed guard shows its own toast and returns without
     * opening the dialog.
     */
    private void set_clearuserinfo_rl_click() {

        ULog.i(TAG,"----set_clearuserinfo_rl_click");
        if(!BlueToothAgency.getInstance(getActivity()).isBluetoothOpen()){
            ToastUtil.show(R.string.no_bluetooth_enabled);
            return;
        }
        // The cast requires the pager to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        if (!((MainActivity)getActivity()).scalebleIsConnect()) {
            ToastUtil.show(R.string.do_not_attach_the_scale);
            return;
        }
        TextTipDialog tipDialog = new TextTipDialog(getActivity(),StringUtils.getResStr(R.string.del_all_user_tip));
        tipDialog.show();
        tipDialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialogView) {
                dialogView.cancel();
            }
            @Override
            public void ok(Dialog dialogView) {
                dialogView.cancel();
                // The current time and a reset dialog flag are written to SpUtil before the delete
                // request goes out, so both are already stored when MainActivity handles the
                // request.
                SpUtil.writeLong("CLEAR_ALLUSER_INFO_TIME",System.currentTimeMillis());
                SpUtil.writeBoolean("CLEAR_ALLUSER_INFO_DIALOG_HASSHOW",false);
                ((MainActivity)getActivity()).requestDelAllUser();
            }
        });
    }

    private void set_firnware_rl_click() {
        ULog.i(TAG,"----set_firnware_rl_click");
        // Goes straight to the ScaleBle singleton; this page does not check Bluetooth or the
        // connection first.
        ScaleBle.getInstance().requestScaleFirmwareUpgrade();
    }

    private void set_birthday_rl_click() {
        ULog.i(TAG,"----set_birthday_rl_click");
        Intent birthdayI=new Intent(getActivity(), ModifyBirthdayActivity.class);
        // The cached Birthday may be null if initBaseData never got one; the edit screen's result
        // returns under ModifyBirthdayActivity.REQUESTCODE.
        birthdayI.putExtra(ModifyBirthdayActivity.ORIGINAL_BIRTHDAY,birthday);
        getActivity().startActivityForResult(birthdayI,ModifyBirthdayActivity.REQUESTCODE);
    }

    private void set_email_rl_click() {
        ULog.i(TAG,"----set_email_rl_click");
        openModifyActivity(ModifyActivity.MODIFY_EMAIL,email);
    }

    private void set_name_rl_click() {
        ULog.i(TAG,"----set_name_rl_click");
        openModifyActivity(ModifyActivity.MODIFY_NAME,name);
    }

    private void set_about_rl_click() {
        ULog.i(TAG,"----set_about_rl_click");
        Intent about=new Intent(getActivity(), AboutActivity.class);
        getActivity().startActivity(about);
    }

    /**
     * MODIFY_NAME edits the name and MODIFY_EMAIL the email. Both use request code 100. The extra
     * keys are plain strings, so any rename must also be made wherever they are read.
     */
    private void openModifyActivity(int modifyStyle, String displayV) {
        Intent modifyA=new Intent(getActivity(), ModifyActivity.class);
        modifyA.putExtra("MODIFY_STYLE",modifyStyle);
        modifyA.putExtra("DISPLAY_VALUE",displayV);
        getActivity().startActivityForResult(modifyA,100);
    }

    /**
     * Empty body: switching units leaves every label on this page unchanged.
     */
    @Override
    public void switchUnitUpdate() {

    }
}
