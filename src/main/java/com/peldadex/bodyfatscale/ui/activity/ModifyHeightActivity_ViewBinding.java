/*
 * Connects ModifyHeightActivity to its inflated layout. The constructor looks up the back button,
 * the height field and the done text, fills the matching fields, and forwards clicks on both
 * buttons to btClick through DebouncingOnClickListener. unbind clears the fields and click
 * listeners and throws if it is called again.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class ModifyHeightActivity_ViewBinding<T extends ModifyHeightActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, held so that unbind can remove its listener.
   */
  private View view2131296486;

  /**
   * Done text, held for the same reason.
   */
  private View view2131296487;

  @UiThread
  public ModifyHeightActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modifyheight_back_bt, "field 'modifyheight_back_bt' and method 'btClick'");
    target.modifyheight_back_bt = Utils.castView(view, R.id.modifyheight_back_bt, "field 'modifyheight_back_bt'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // The height field gets no click handler; its text watcher is attached by the activity.
    target.et_height_pager = Utils.findRequiredViewAsType(source, R.id.et_height_pager, "field 'et_height_pager'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modifyheight_done_tv, "field 'modifyheight_done_tv' and method 'btClick'");
    target.modifyheight_done_tv = Utils.castView(view, R.id.modifyheight_done_tv, "field 'modifyheight_done_tv'", TextView.class);
    view2131296487 = view;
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
    // target is cleared at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.modifyheight_back_bt = null;
    target.et_height_pager = null;
    target.modifyheight_done_tv = null;

    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;

    this.target = null;
  }
}
