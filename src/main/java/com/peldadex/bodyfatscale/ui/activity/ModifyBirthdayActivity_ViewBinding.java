/*
 * Connects ModifyBirthdayActivity to its inflated layout. The constructor finds the back button,
 * the birthday picker and the done text, assigns them to the activity's fields, and routes clicks
 * on both buttons through DebouncingOnClickListener to btClick. unbind reverses this by clearing
 * the fields and the click listeners, and it may run only once.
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
import com.peldadex.bodyfatscale.ui.view.BirthdayView;

public class ModifyBirthdayActivity_ViewBinding<T extends ModifyBirthdayActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept so that unbind can detach its listener.
   */
  private View view2131296484;

  /**
   * Done text, kept for the same reason.
   */
  private View view2131296485;

  @UiThread
  public ModifyBirthdayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; this message names the field
    // and handler in that error.
    view = Utils.findRequiredView(source, R.id.modifybirthday_back_bt, "field 'modifybirthday_back_bt' and method 'btClick'");
    target.modifybirthday_back_bt = Utils.castView(view, R.id.modifybirthday_back_bt, "field 'modifybirthday_back_bt'", ImageView.class);
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // The picker has no click handler, so only its field is assigned.
    target.bdv_birthday_pager = Utils.findRequiredViewAsType(source, R.id.bdv_birthday_pager, "field 'bdv_birthday_pager'", BirthdayView.class);
    view = Utils.findRequiredView(source, R.id.modifybirthday_done_tv, "field 'modifybirthday_done_tv' and method 'btClick'");
    target.modifybirthday_done_tv = Utils.castView(view, R.id.modifybirthday_done_tv, "field 'modifybirthday_done_tv'", TextView.class);
    view2131296485 = view;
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
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifybirthday_back_bt = null;
    target.bdv_birthday_pager = null;
    target.modifybirthday_done_tv = null;

    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;

    this.target = null;
  }
}
