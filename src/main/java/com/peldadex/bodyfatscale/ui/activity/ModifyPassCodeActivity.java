/*
 * Shows the passcode-change layout; initViews and initData are empty, so it binds no views and
 * loads no data.
 */
package com.peldadex.bodyfatscale.ui.activity;

import com.peldadex.bodyfatscale.R;

public class ModifyPassCodeActivity extends BaseActivity {

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_modifypasscode;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
