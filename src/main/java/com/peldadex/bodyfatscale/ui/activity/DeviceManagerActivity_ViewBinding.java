/*
 * Connects a DeviceManagerActivity to its layout. The back and done views are each looked up once,
 * cast to their field types, stored in the activity and given click listeners that forward to
 * btClick; the address TextView is only stored. unbind clears all three activity fields, detaches
 * both listeners and throws if called a second time.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class DeviceManagerActivity_ViewBinding<T extends DeviceManagerActivity> implements Unbinder {
    protected T target;

    private View view2131296481;

    private View view2131296482;

    @UiThread
    public DeviceManagerActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method so a missing id reports which binding
        // failed; findRequiredView throws instead of returning null.
        view = Utils.findRequiredView(source, R.id.modify_back_bt, "field 'back_iv' and method 'btClick'");
        target.back_iv = Utils.castView(view, R.id.modify_back_bt, "field 'back_iv'", ImageView.class);
        view2131296481 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap cannot run btClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btClick(p0);
            }
        });
        target.devicemanager_mac_address_tv = Utils.findRequiredViewAsType(source, R.id.devicemanager_mac_address_tv, "field 'devicemanager_mac_address_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify_done_tv, "field 'modify_done_tv' and method 'btClick'");
        target.modify_done_tv = Utils.castView(view, R.id.modify_done_tv, "field 'modify_done_tv'", TextView.class);
        view2131296482 = view;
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.devicemanager_mac_address_tv = null;
        target.modify_done_tv = null;

        view2131296481.setOnClickListener(null);
        view2131296481 = null;
        view2131296482.setOnClickListener(null);
        view2131296482 = null;
    }
}
