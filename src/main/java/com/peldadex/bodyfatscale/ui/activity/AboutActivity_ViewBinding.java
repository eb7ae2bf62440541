/*
 * Butter Knife binding for AboutActivity. The constructor finds each required view in the source
 * view, casts it to the type of its field and stores it on the target. The two clickable views are
 * also kept in this object so that unbind can detach their listeners.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

/**
 * Binds the three views into the activity's fields and sends back-button and update-check clicks
 * to btClick; unbind undoes both.
 */
public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View checkView;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.modify_back_bt, "field 'back_iv' and method 'btClick'");
    target.back_iv = Utils.castView(view, R.id.modify_back_bt, "field 'back_iv'", ImageView.class);
    // The view is kept here as well as on the target because unbind nulls the target field before
    // it clears this view's listener.
    backView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards one to btClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // The version label has no click handler, so it is only looked up and cast.
    target.app_version_tv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'app_version_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_check_rl, "field 'about_check_rl' and method 'btClick'");
    target.about_check_rl = Utils.castView(view, R.id.about_check_rl, "field 'about_check_rl'", RelativeLayout.class);
    checkView = view;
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
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.app_version_tv = null;
    target.about_check_rl = null;

    // The listeners are removed so the views no longer call into the activity after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    checkView.setOnClickListener(null);
    checkView = null;

    // Clearing target is what the guard at the top of unbind checks.
    this.target = null;
  }
}
