/*
 * Base for the register screens: the constructor inflates the layout a subclass names through
 * loadLayoutById, binds annotated views into the subclass, then calls initViews. Because initViews
 * runs inside this constructor, fields a subclass assigns in its own constructor, or through field
 * initializers, are still unset when initViews runs.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 抽象父类
 */
public abstract class BasePager {
    public static final String TAG = "BasePager";
    public Context mContext;
    public View mRootView;
    protected LayoutInflater lf;

    public BasePager(Context context) {
        mContext = context;
        lf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = lf.inflate(loadLayoutById(), null);
        ButterKnife.bind(this, mRootView);
        initViews();
    }

    /**
     * Casts the context passed to the constructor, so the pager must be built with an Activity
     * context or this throws ClassCastException.
     */
    public Activity getActivity(){
        return (Activity) mContext;
    }

    protected int loadLayoutById(){
        return 0;
    }

    public abstract void initViews();//让每个子页面都去初始化View
}
