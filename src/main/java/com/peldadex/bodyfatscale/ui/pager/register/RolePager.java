/*
 * Asks a yes/no role question with two buttons and reports the answer to the host activity. Clicks
 * arrive through the bound btClick method; this class keeps no state of its own.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.activity.AddUserInfoActivity;
import com.peldadex.bodyfatscale.ui.activity.GuestSelectWriteInfoActivity;

public class RolePager extends BasePager{

    public RolePager(Context context) {
        super(context);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_role;
    }

    @Override
    public void initViews() {

    }


    /**
     * The no button reports false and the yes button true; any other id is ignored.
     */
    @OnClick({R.id.role_no_bt_tv, R.id.role_yes_bt_tv})
    public void btClick(View view){
        switch (view.getId()){
            case R.id.role_no_bt_tv:
                done(false);
                break;
            case R.id.role_yes_bt_tv:
                done(true);
                break;
        }
    }

    /**
     * Only the two listed hosts are notified; under any other activity the click has no effect.
     */
    private void done(boolean isAthlete){
        Activity activity = getActivity();
        if (activity instanceof GuestSelectWriteInfoActivity){
            ((GuestSelectWriteInfoActivity) getActivity()).done(isAthlete);
        }else if (activity instanceof AddUserInfoActivity){
            ((AddUserInfoActivity) getActivity()).done(isAthlete);
        }
    }
}
