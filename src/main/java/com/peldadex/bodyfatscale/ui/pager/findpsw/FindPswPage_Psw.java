/*
 * Second password-recovery page holding the new password and its confirmation. It only exposes
 * their trimmed text and shake helpers, leaving comparison and submission to the caller.
 */
package com.peldadex.bodyfatscale.ui.pager.findpsw;

import android.app.Activity;
import android.widget.EditText;

import butterknife.BindView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.util.ViewUtils;

public class FindPswPage_Psw extends BasePagerFindPsw {

    @BindView(R.id.et_pwd_findpsw_psw)
    EditText et_pwd_findpsw_psw;
    @BindView(R.id.et_pwd2_findpsw_psw)
    EditText et_pwd2_findpsw_psw;


    public FindPswPage_Psw(Activity act) {
        super(act);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.findpsw_psw;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Object obj) {

    }

    /**
     * Because of trimming, leading or trailing spaces in a typed password are dropped before the
     * caller sees it.
     */
    public String getPsw1() {
        return et_pwd_findpsw_psw.getText().toString().trim();
    }

    public String getPsw2() {
        return et_pwd2_findpsw_psw.getText().toString().trim();
    }

    public void shake_psw2View() {
        ViewUtils.shakeView(et_pwd2_findpsw_psw);
    }

    public void shake_psw1View() {
        ViewUtils.shakeView(et_pwd_findpsw_psw);
    }
}
