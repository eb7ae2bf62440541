/*
 * Wires SplashActivity's sign-in and join buttons to its btClick handler through ButterKnife's
 * debouncing listener. No fields are bound; the two views are kept only so unbind can remove their
 * listeners.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View view2131296305;

  private View view2131296301;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws, with a message naming btClick, if the layout has no view with this ID.
    view = Utils.findRequiredView(source, R.id.btn_sign_splash, "method 'btClick'");
    view2131296305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_splash, "method 'btClick'");
    view2131296301 = view;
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
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296305.setOnClickListener(null);
    view2131296305 = null;
    view2131296301.setOnClickListener(null);
    view2131296301 = null;

    this.target = null;
  }
}
