/*
 * Binds HistoryListActivity's back button, empty-history layout and list view to its fields and
 * sends back-button clicks to btClick. unbind nulls those three fields, detaches the listener and
 * clears target, so a second call throws IllegalStateException.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class HistoryListActivity_ViewBinding<T extends HistoryListActivity> implements Unbinder {
  protected T target;

  private View view2131296481;

  @UiThread
  public HistoryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button lookup is required and its view is both cast into the field and kept as the
    // click source; unbind uses the kept copy to remove the listener.
    view = Utils.findRequiredView(source, R.id.modify_back_bt, "field 'back_iv' and method 'btClick'");
    target.back_iv = Utils.castView(view, R.id.modify_back_bt, "field 'back_iv'", ImageView.class);
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    target.no_history_ly = Utils.findRequiredViewAsType(source, R.id.no_history_ly, "field 'no_history_ly'", RelativeLayout.class);
    target.history_lv = Utils.findRequiredViewAsType(source, R.id.history_lv, "field 'history_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.no_history_ly = null;
    target.history_lv = null;

    view2131296481.setOnClickListener(null);
    view2131296481 = null;

    this.target = null;
  }
}
