/*
 * Base for pager pages built as plain objects rather than fragments. The constructor inflates the
 * subclass's layout with no parent, binds the annotated views into it through ButterKnife, and
 * then calls initViews, so subclasses can already use their bound views there. initData is left
 * for callers to invoke later, and onActivityDestroy drops the activity and inflater references.
 */
package com.peldadex.bodyfatscale.ui.pager.bind;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BasePagerBind {

    public static final String TAG ="BasePagerBind";

    public View         mRootView;
    private  Activity       mActivity;
    private LayoutInflater layoutInflater;
    BasePagerBind(Activity activity){
        this.mActivity=activity;
        layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = layoutInflater.inflate(loadLayoutById(),null);
        ButterKnife.bind(this, mRootView);
        initViews();
    }

    protected int loadLayoutById(){return 0;};
    public abstract void initViews();
    public abstract void initData(Object obj);


    public void onActivityDestroy(){
        layoutInflater =null;
        mActivity =null;
    }
}
