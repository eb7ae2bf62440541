/*
 * Binds BindDeviceHintActivity's next button to its nextTv field and routes clicks on that button
 * and the back view to btClick through debouncing listeners. unbind clears the field and both
 * listeners, and it may be called only once.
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

public class BindDeviceHintActivity_ViewBinding<T extends BindDeviceHintActivity> implements Unbinder {
    protected T target;

    private View view2131296303;
    private View view2131296429;

    @UiThread
    public BindDeviceHintActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if btn_next_bind is missing; the same view is then cast to TextView for the
        // field.
        view = Utils.findRequiredView(source, R.id.btn_next_bind, "field 'nextTv' and method 'btClick'");
        target.nextTv = Utils.castView(view, R.id.btn_next_bind, "field 'nextTv'", TextView.class);
        view2131296303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
        // The back view is only clicked, so it gets no field.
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

        target.nextTv = null;

        // Removing the listeners stops the views from holding the target.
        view2131296303.setOnClickListener(null);
        view2131296303 = null;
        view2131296429.setOnClickListener(null);
        view2131296429 = null;

        this.target = null;
    }
}
