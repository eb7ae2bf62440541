/*
 * Connects GuestSelectActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view, casts it into the target's field, and routes both row clicks to
 * btClick; unbind undoes all of it. The two clickable views are kept in fields so that unbind can
 * remove their listeners.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class GuestSelectActivity_ViewBinding<T extends GuestSelectActivity> implements Unbinder {
  protected T target;

  private View view2131296381;

  private View view2131296382;

  @UiThread
  public GuestSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view makes findRequiredView fail at once, with a description naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.guestselect_currentlogin_user_ll, "field 'guestselect_currentlogin_user_ll' and method 'btClick'");
    target.guestselect_currentlogin_user_ll = Utils.castView(view, R.id.guestselect_currentlogin_user_ll, "field 'guestselect_currentlogin_user_ll'", LinearLayout.class);
    view2131296381 = view;
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive before the first
    // one is handled, which guards btClick against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    target.guest_user_icon_iv = Utils.findRequiredViewAsType(source, R.id.guest_user_icon_iv, "field 'guest_user_icon_iv'", ImageView.class);
    target.guest_user_name_tv = Utils.findRequiredViewAsType(source, R.id.guest_user_name_tv, "field 'guest_user_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guestselect_guest_user_ll, "field 'guestselect_guest_user_ll' and method 'btClick'");
    target.guestselect_guest_user_ll = Utils.castView(view, R.id.guestselect_guest_user_ll, "field 'guestselect_guest_user_ll'", LinearLayout.class);
    view2131296382 = view;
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
    // A null target marks the bindings as cleared, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guestselect_currentlogin_user_ll = null;
    target.guest_user_icon_iv = null;
    target.guest_user_name_tv = null;
    target.guestselect_guest_user_ll = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;

    this.target = null;
  }
}
