/*
 * Wires ModifyActivity's edit field and its back and done buttons. The constructor assigns
 * modify_ed on the target and gives both buttons debouncing listeners that forward to btClick. It
 * keeps the button views so unbind can detach them, and a second unbind throws because target is
 * already null.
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

public class ModifyActivity_ViewBinding<T extends ModifyActivity> implements Unbinder
{
    protected T target;

    private View view2131296481;
    private View view2131296482;

    @UiThread
    public ModifyActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // Fails at bind time if modify_ed is missing from source or is not an EditText.
        target.modify_ed = Utils.findRequiredViewAsType(source, R.id.modify_ed, "field 'modify_ed'", EditText.class);
        view = Utils.findRequiredView(source, R.id.modify_back_bt, "method 'btClick'");
        view2131296481 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.modify_done_tv, "method 'btClick'");
        view2131296482 = view;
        // Debouncing drops rapid repeat taps on Done that would otherwise each reach btClick and
        // send an update request.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.modify_ed = null;

        // Clearing the listeners stops the buttons from calling btClick on the target after
        // unbind.
        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;

        this.target = null;
    }
}
