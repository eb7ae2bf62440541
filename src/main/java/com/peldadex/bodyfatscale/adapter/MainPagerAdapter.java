/*
 * Shows the main screen's pagers as ViewPager pages by handing RootViewPagerAdapter each pager's
 * prebuilt root view.
 */
package com.peldadex.bodyfatscale.adapter;

import android.view.View;

import com.peldadex.bodyfatscale.ui.pager.main.BasePagerMain;

import java.util.List;

public class MainPagerAdapter extends RootViewPagerAdapter<BasePagerMain> {
    public MainPagerAdapter(List<BasePagerMain> pagers) {
        super(pagers);
    }

    @Override
    protected View rootViewOf(BasePagerMain pager) {
        return pager.mRootView;
    }
}
