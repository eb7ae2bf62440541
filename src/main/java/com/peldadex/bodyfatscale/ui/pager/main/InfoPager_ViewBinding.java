/*
 * Binds InfoPager's four ImageView fields to views in the inflated page and clears them again on
 * unbind.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class InfoPager_ViewBinding<T extends InfoPager> implements Unbinder {
  protected T target;

  @UiThread
  public InfoPager_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or is not an ImageView, so a
    // mismatched layout fails while the pager is being built.
    target.infopic_water = Utils.findRequiredViewAsType(source, R.id.infopic_water, "field 'infopic_water'", ImageView.class);
    target.infopic_vfl = Utils.findRequiredViewAsType(source, R.id.infopic_vfl, "field 'infopic_vfl'", ImageView.class);
    target.infopic_protein = Utils.findRequiredViewAsType(source, R.id.infopic_protein, "field 'infopic_protein'", ImageView.class);
    target.infopic_bmi = Utils.findRequiredViewAsType(source, R.id.infopic_bmi, "field 'infopic_bmi'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infopic_water = null;
    target.infopic_vfl = null;
    target.infopic_protein = null;
    target.infopic_bmi = null;

    this.target = null;
  }
}
