/*
 * Wires both role buttons to RolePager.btClick through debouncing click listeners, and undoes that
 * on unbind. The buttons are kept in fields so unbind can clear their listeners; unbind may be
 * called only once.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class RolePager_ViewBinding<T extends RolePager> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the no button.
   */
  private View view2131296573;

  private View view2131296574;

  @UiThread
  public RolePager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.role_no_bt_tv, "method 'btClick'");
    view2131296573 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so btClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.role_yes_bt_tv, "method 'btClick'");
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
  }

  /**
   * Clears both listeners and the target; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;

    this.target = null;
  }
}
