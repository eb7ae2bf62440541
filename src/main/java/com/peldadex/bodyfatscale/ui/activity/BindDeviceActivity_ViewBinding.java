/*
 * Binds BindDeviceActivity's annotated view fields and wires both of its clickable views to
 * btClick, then undoes all of that in unbind. The constructor looks up each id in the source view
 * and fails at once if a required view is missing or has the wrong type. unbind nulls the fields
 * and removes the listeners, and it may be called only once.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class BindDeviceActivity_ViewBinding<T extends BindDeviceActivity> implements Unbinder {
    protected T target;

    /**
     * These keep the clicked views so unbind can remove their listeners.
     */
    private View view2131296303;
    private View view2131296429;

    @UiThread
    public BindDeviceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.bindActivity_title_tv = Utils.findRequiredViewAsType(source, R.id.bindActivity_title_tv, "field 'bindActivity_title_tv'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler; the description string names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.btn_next_bind, "field 'btn_next_bind' and method 'btClick'");
        target.btn_next_bind = Utils.castView(view, R.id.btn_next_bind, "field 'btn_next_bind'", TextView.class);
        view2131296303 = view;
        // A debouncing listener is used, so rapid repeated taps are not all forwarded to btClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
        // Each of these throws if its id is missing from the layout or is not of the stated view
        // type.
        target.cause2_tv = Utils.findRequiredViewAsType(source, R.id.cause2_tv, "field 'cause2_tv'", TextView.class);
        target.pager_search_pairfailure_root_ll = Utils.findRequiredViewAsType(source, R.id.pager_search_pairfailure_root_ll, "field 'pager_search_pairfailure_root_ll'", LinearLayout.class);
        target.pager_search_pair_root_ll = Utils.findRequiredViewAsType(source, R.id.pager_search_pair_root_ll, "field 'pager_search_pair_root_ll'", LinearLayout.class);
        target.pager_search_pair_lv = Utils.findRequiredViewAsType(source, R.id.pager_search_pair_lv, "field 'pager_search_pair_lv'", ListView.class);
        // The back view is only clicked, so it gets no field on the target.
        view = Utils.findRequiredView(source, R.id.iv_back_bind, "method 'btClick'");
        view2131296429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bindActivity_title_tv = null;
        target.btn_next_bind = null;
        target.cause2_tv = null;
        target.pager_search_pairfailure_root_ll = null;
        target.pager_search_pair_root_ll = null;
        target.pager_search_pair_lv = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // classes.
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;

        this.target = null;
    }
}
