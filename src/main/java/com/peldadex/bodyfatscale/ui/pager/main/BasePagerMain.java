/*
 * Gives each main page a layout inflated in the constructor, ButterKnife field binding against
 * that root view, and then a call to initViews. All of this runs inside super(), so a subclass's
 * initViews runs before the subclass's own field initializers and constructor body and must not
 * rely on them.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BasePagerMain {

    public static final String TAG = "BasePagerBind";
    public Context mContext;
    public View mRootView;
    protected LayoutInflater lf;
    // 上下文(Activity)
    private Activity activity;

    public BasePagerMain(Activity context) {
        this.activity = context;
        this.mContext = context;
        lf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // loadLayoutById is an overridable call made from the constructor; subclasses return their
        // layout resource here, since the default 0 names no layout.
        mRootView = lf.inflate(loadLayoutById(), null);
        // 初始化ButterKnife
        ButterKnife.bind(this, mRootView);
        initViews();
    }

    protected int loadLayoutById() {
        return 0;
    }

    public void loadViews() {

    }

    public abstract void initViews();

    public abstract void initData(Object datas);

    // 得到上下文接口
    public Activity getActivity() {
        return activity;
    }

    public abstract void switchUnitUpdate();
}
