/*
 * Butter Knife binding for AddUserInfoActivity. The constructor looks up the back icon, the
 * ViewPager and the next button, stores them on the activity, and sends clicks on both buttons to
 * btClick. unbind clears the three fields and both listeners, and refuses to run twice.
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

public class AddUserInfoActivity_ViewBinding<T extends AddUserInfoActivity> implements Unbinder {
  protected T target;

  private View ivBackRegisterView;

  private View btnNextRegisterView;

  @UiThread
  public AddUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back_register, "field 'iv_back_register' and method 'btClick'");
    target.iv_back_register = Utils.castView(view, R.id.iv_back_register, "field 'iv_back_register'", ImageView.class);
    // The view is also kept in this binder so its listener can be removed in unbind after the
    // target field is nulled.
    ivBackRegisterView = view;
    // The debouncing listener filters quick repeat clicks. Since btClick changes the page index, a
    // double tap does not skip two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // The ViewPager needs no listener here; the activity registers its own page listener in
    // initData.
    target.vpRegister = Utils.findRequiredViewAsType(source, R.id.vp_register, "field 'vpRegister'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_next_register, "field 'btn_next_register' and method 'btClick'");
    // The next button is bound as a TextView, which matches the field's declared type.
    target.btn_next_register = Utils.castView(view, R.id.btn_next_register, "field 'btn_next_register'", TextView.class);
    btnNextRegisterView = view;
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
    // Because unbind sets target to null at its end, a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back_register = null;
    target.vpRegister = null;
    target.btn_next_register = null;

    // Removing the listeners stops the views from calling btClick on an unbound activity.
    ivBackRegisterView.setOnClickListener(null);
    ivBackRegisterView = null;
    btnNextRegisterView.setOnClickListener(null);
    btnNextRegisterView = null;

    this.target = null;
  }
}
