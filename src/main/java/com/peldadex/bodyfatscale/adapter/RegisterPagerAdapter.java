/*
 * Shows the register wizard's pagers as ViewPager pages by handing RootViewPagerAdapter each
 * pager's prebuilt root view.
 */
package com.peldadex.bodyfatscale.adapter;

import android.view.View;

import com.peldadex.bodyfatscale.ui.pager.register.BasePager;

import java.util.List;

public class RegisterPagerAdapter extends RootViewPagerAdapter<BasePager> {
    public RegisterPagerAdapter(List<BasePager> pagers) {
        super(pagers);
    }

    @Override
    protected View rootViewOf(BasePager pager) {
        return pager.mRootView;
    }
}
