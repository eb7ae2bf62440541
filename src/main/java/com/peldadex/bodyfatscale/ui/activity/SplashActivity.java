/*
 * Decides where the app starts. A saved login (positive user ID, nickname and BT_ID) goes straight
 * to the main screen, and a returning user without one goes to login. Only a first launch stays
 * here to show the sign-in and join buttons. The weight-unit preference is also loaded into
 * Constants.isKgUnit, defaulting to true.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // If this launch only brought an existing task to the front, the splash closes at once
        // instead of routing again.
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            ULog.i(TAG,"----splash---进入了getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 界面退出");
            finish();
            return;
        }
        Constants.isKgUnit = SpUtil.readBoolean("IS_KG_MODEL",true);

        // FIRST_INTO defaults to true, so on a fresh install the final branch runs, clears it and
        // leaves the splash on screen; later launches without a saved user go to LoginActivity.
        boolean isFirst= SpUtil.readBoolean("FIRST_INTO",true);
        long id= UserSpUtil.readLong("USER_ID",-1L);
        String name=UserSpUtil.readString("NICK_NAME");
        String btid=UserSpUtil.readString("BT_ID");
        ULog.i(TAG,"----splash---A "+id);
        if(id>0&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(btid)) {
            startActivity(MainActivity.class);
            finish();
        }else  if (!isFirst){
            Intent i=new Intent(this,LoginActivity.class);
            startActivity(i);
            finish();
        }else{
            SpUtil.writeBoolean("FIRST_INTO",false);
        }
    }


    @OnClick({R.id.btn_sign_splash, R.id.btn_join_splash})
    public void btClick(View target) {
        switch (target.getId()) {
            case R.id.btn_sign_splash:
                Intent i=new Intent(this,LoginActivity.class);
                startActivity(i);
                break;
            case R.id.btn_join_splash:
                Intent j=new Intent(this,RegisterActivity.class);
                startActivity(j);
                break;
        }
    }
}
