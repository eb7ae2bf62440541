/*
 * Shows the find-password wizard's pagers as ViewPager pages by handing RootViewPagerAdapter each
 * pager's prebuilt root view.
 */
package com.peldadex.bodyfatscale.adapter;

import android.view.View;

import com.peldadex.bodyfatscale.ui.pager.findpsw.BasePagerFindPsw;

import java.util.List;

public class FindPswPagerAdapter extends RootViewPagerAdapter<BasePagerFindPsw> {
    public FindPswPagerAdapter(List<BasePagerFindPsw> pagers) {
        super(pagers);
    }

    @Override
    protected View rootViewOf(BasePagerFindPsw pager) {
        return pager.mRootView;
    }
}
