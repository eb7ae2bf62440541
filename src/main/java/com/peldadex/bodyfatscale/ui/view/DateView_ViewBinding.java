/*
 * ButterKnife binding for DateView. The constructor looks up the scroll view and item row in
 * source and assigns them to the target's fields, failing if either is missing or of the wrong
 * type. unbind clears those fields.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class DateView_ViewBinding<T extends DateView> implements Unbinder {
  protected T target;

  @UiThread
  public DateView_ViewBinding(T target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_date_view, "field 'mScrollView'", BtHorizontalScrollView.class);
    target.mLayoutDateView = Utils.findRequiredViewAsType(source, R.id.ll_date_view, "field 'mLayoutDateView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one releases the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollView = null;
    target.mLayoutDateView = null;

    this.target = null;
  }
}
