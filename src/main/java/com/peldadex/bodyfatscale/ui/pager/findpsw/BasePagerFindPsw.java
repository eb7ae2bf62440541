/*
 * Same inflate, bind, initViews sequence as the general pager base, specialised for the
 * password-recovery screen. getActivity casts the stored activity to FindPswActivity, so these
 * pages must be created with that activity. onActivityDestroy drops the activity and inflater
 * references, after which getActivity returns null. Bound views are assigned inside this
 * constructor, before subclass field initializers run, so subclasses must not give those fields
 * initial values.
 */
package com.peldadex.bodyfatscale.ui.pager.findpsw;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.peldadex.bodyfatscale.ui.activity.FindPswActivity;

public abstract class BasePagerFindPsw {

    public static final String TAG ="BasePagerFindPsw";

    public View         mRootView;
    private Activity mActivity;
    private LayoutInflater layoutInflater;
    BasePagerFindPsw(Activity act){
        this.mActivity=act;
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = layoutInflater.inflate(loadLayoutById(),null);
        ButterKnife.bind(this, mRootView);
        initViews();
    }

    protected int loadLayoutById(){return 0;};
    public FindPswActivity getActivity(){
        return  (FindPswActivity) mActivity;
    }
    public abstract void initViews();
    public abstract void initData(Object obj);


    public void onActivityDestroy(){
        layoutInflater =null;
        mActivity =null;
    }
}
