/*
 * Adapts a fixed list of pagers to a ViewPager. It adds a pager's root view when its page is built
 * and removes that view when the page is dropped.
 */
package com.peldadex.bodyfatscale.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows each pager's root view as one page; the pager adapters differ only in the pager type.
 */
public abstract class RootViewPagerAdapter<T> extends PagerAdapter {
    private final List<T> pagers;

    protected RootViewPagerAdapter(List<T> pagers) {
        this.pagers = pagers;
    }

    protected abstract View rootViewOf(T pager);

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Nothing is inflated here: the same root view object is reattached each time its page
        // comes back.
        View view = rootViewOf(pagers.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
