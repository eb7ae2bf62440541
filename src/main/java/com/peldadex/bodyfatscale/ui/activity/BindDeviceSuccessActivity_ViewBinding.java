/*
 * Connects a BindDeviceSuccessActivity to the views of its inflated layout. The constructor finds
 * the two device TextViews by id and stores them in the activity's fields. It then gives the back
 * and next views click listeners that both call the activity's btClick, which tells them apart by
 * view id. Those two views are kept in private fields only so that unbind can later detach their
 * listeners, and unbind must run at most once.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class BindDeviceSuccessActivity_ViewBinding<T extends BindDeviceSuccessActivity> implements Unbinder {
    protected T target;

    private View view2131296429;

    private View view2131296303;

    @UiThread
    public BindDeviceSuccessActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_ble_name_bound = Utils.findRequiredViewAsType(source, R.id.tv_ble_name_bound, "field 'tv_ble_name_bound'", TextView.class);
        target.tv_ble_address_bound = Utils.findRequiredViewAsType(source, R.id.tv_ble_address_bound, "field 'tv_ble_address_bound'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_bind, "method 'btClick'");
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next_bind, "method 'btClick'");
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is cleared right after the null check, so a second unbind throws here instead of
        // touching views that were already released.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_ble_name_bound = null;
        target.tv_ble_address_bound = null;

        view2131296429.setOnClickListener(null);
        view2131296429 = null;
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
    }
}
