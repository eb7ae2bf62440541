/*
 * Binds MainActivity's root and panel layouts and routes three click targets to its btClick. The
 * constructor finds each required view in source, assigns the layout fields and attaches
 * debouncing listeners that forward to btClick. unbind clears the fields and the listeners, and it
 * may run only once.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder
{
    protected T target;

    private View view2131296498;
    private View view2131296497;
    private View view2131296284;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
        // nopairedtiply_root_ll is both a field and a click target. The view is fetched once as a
        // plain View for the listener and then cast for the field.
        view = Utils.findRequiredView(source, R.id.nopairedtiply_root_ll, "field 'nopairedtiply_root_ll' and method 'btClick'");
        target.nopairedtiply_root_ll = Utils.castView(view, R.id.nopairedtiply_root_ll, "field 'nopairedtiply_root_ll'", LinearLayout.class);
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        // addinfo_root_ll is bound only as a field and gets no listener of its own.
        target.addinfo_root_ll = Utils.findRequiredViewAsType(source, R.id.addinfo_root_ll, "field 'addinfo_root_ll'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.nopairedtiply_pair_now_tv, "method 'btClick'");
        view2131296497 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.addinfo_pair_now_tv, "method 'btClick'");
        view2131296284 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Throws on a second call, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.root_rl = null;
        target.nopairedtiply_root_ll = null;
        target.addinfo_root_ll = null;

        // Only the three views that received listeners are tracked here. root_rl and
        // addinfo_root_ll need only their fields cleared.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131296497.setOnClickListener(null);
        view2131296497 = null;
        view2131296284.setOnClickListener(null);
        view2131296284 = null;

        this.target = null;
    }
}
