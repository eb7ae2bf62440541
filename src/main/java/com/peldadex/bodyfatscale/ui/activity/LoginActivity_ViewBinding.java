/*
 * Connects LoginActivity's layout to its fields and its click handler. The constructor looks up
 * each required view in source and stores the two EditTexts on the target. It gives each of six
 * clickable views a DebouncingOnClickListener that forwards to btClick, which tells them apart by
 * view id. The views are also kept in the numbered fields, so unbind can detach those listeners
 * and null the target's fields. unbind may run only once per binding.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

/**
 * target is held from construction until unbind, and being non-null is what marks the bindings as
 * still live.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder
{
    protected T target;

    /**
     * Each numbered field keeps a view that was given a listener, so unbind can reach it without
     * another lookup.
     */
    private View view2131296302;
    private View view2131296470;
    private View view2131296474;
    private View view2131296471;
    private View view2131296682;
    private View view2131296687;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is absent from source or has another type, and
        // the quoted text names the field in the error.
        target.et_name_login = Utils.findRequiredViewAsType(source, R.id.et_name_login, "field 'et_name_login'", EditText.class);
        target.et_pwd_login = Utils.findRequiredViewAsType(source, R.id.et_pwd_login, "field 'et_pwd_login'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'btClick'");
        view2131296302 = view;
        // ButterKnife's debouncing listener drops a click that follows another too quickly. Every
        // listener here forwards to the same btClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_facebook, "method 'btClick'");
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_twitter, "method 'btClick'");
        view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_line, "method 'btClick'");
        view2131296471 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'btClick'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_join_us_free, "method 'btClick'");
        view2131296687 = view;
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
        // A second unbind throws, because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.et_name_login = null;
        target.et_pwd_login = null;

        // Removing the listeners stops these views from calling into the target after unbind.
        view2131296302.setOnClickListener(null);
        view2131296302 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296474.setOnClickListener(null);
        view2131296474 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        view2131296687.setOnClickListener(null);
        view2131296687 = null;

        this.target = null;
    }
}
