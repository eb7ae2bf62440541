/*
 * Binds three views of GuestSelectWriteInfoActivity's layout onto the activity's fields and sends
 * clicks on the back image and the next text view to its btClick method. The constructor looks
 * each view up in the given root and casts it, and unbind undoes this; the two stored click views
 * are kept so unbind can detach their listeners.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class GuestSelectWriteInfoActivity_ViewBinding<T extends GuestSelectWriteInfoActivity> implements Unbinder {
    protected T target;

    private View view2131296430;

    private View view2131296304;

    /**
     * Every lookup is required and throws if the id is missing or has the wrong type. Both
     * debouncing listeners pass the clicked view on, so btClick gets either view and must tell
     * them apart.
     */
    @UiThread
    public GuestSelectWriteInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_register, "field 'iv_back_register' and method 'btClick'");
        target.iv_back_register = Utils.castView(view, R.id.iv_back_register, "field 'iv_back_register'", ImageView.class);
        view2131296430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
        target.vpRegister = Utils.findRequiredViewAsType(source, R.id.vp_register, "field 'vpRegister'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.btn_next_register, "field 'btn_next_register' and method 'btClick'");
        target.btn_next_register = Utils.castView(view, R.id.btn_next_register, "field 'btn_next_register'", TextView.class);
        view2131296304 = view;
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
        // Nulls the three fields and detaches both listeners; clearing target last makes a second
        // call throw.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_back_register = null;
        target.vpRegister = null;
        target.btn_next_register = null;

        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296304.setOnClickListener(null);
        view2131296304 = null;

        this.target = null;
    }
}
