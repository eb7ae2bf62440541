/*
 * Shows the app's version and reacts to two taps: the back icon closes the screen, and the check
 * row starts an update check through an Updater. BaseActivity inflates about_ly and binds the
 * views before it calls initViews and then initData, so the version text can be set in initData.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.update.Updater;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.StringUtils;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.modify_back_bt)
    ImageView back_iv;
    @BindView(R.id.app_version_tv)
    TextView app_version_tv;

    @BindView(R.id.about_check_rl)
    RelativeLayout about_check_rl;

    @Override
    protected int loadLayoutById() {
        return R.layout.about_ly;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The label is the localized current_app_version text, then one space, then the version
        // name that AppUtils reads for this app.
        app_version_tv.setText(StringUtils.getResStr(R.string.current_app_version)+" "+ AppUtils.getVerName(this));
    }

    /**
     * One Updater serves the whole activity, so every tap on the check row reuses the same
     * instance.
     */
    private final Updater mUpdater = new Updater();

    @OnClick({R.id.modify_back_bt, R.id.about_check_rl})
    public void btClick(View view){
        // Both ids come from the single @OnClick handler, so the view id decides which action
        // runs.
        switch (view.getId()){

            case R.id.modify_back_bt:
                finish();
                break;
            case R.id.about_check_rl:
                // The manual check: a toast says so when this version is the latest.
                mUpdater.checkVersion(this, true, false);
                break;
        }
    }
}
