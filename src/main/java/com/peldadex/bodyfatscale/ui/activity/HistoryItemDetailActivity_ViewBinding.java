/*
 * Connects HistoryItemDetailActivity's back button and twelve result text views to the activity's
 * fields, sends back-button clicks to btClick, and releases all of them again in unbind. The
 * constructor must run after the layout is set, because every lookup is required and fails when a
 * view is missing, and unbind may be called only once.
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

public class HistoryItemDetailActivity_ViewBinding<T extends HistoryItemDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button view so unbind can remove its click listener after the activity's own
   * field has been cleared.
   */
  private View view2131296481;

  @UiThread
  public HistoryItemDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.modify_back_bt, "field 'back_iv' and method 'btClick'");
    target.back_iv = Utils.castView(view, R.id.modify_back_bt, "field 'back_iv'", ImageView.class);
    view2131296481 = view;
    // The debouncing listener collapses rapid repeat clicks and forwards the rest to btClick,
    // which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // Each text view is looked up and checked to be a TextView in one call; a view of another
    // class raises an exception that names the field.
    target.hostory_d_time_tv = Utils.findRequiredViewAsType(source, R.id.hostory_d_time_tv, "field 'hostory_d_time_tv'", TextView.class);
    target.hostory_weight_tv = Utils.findRequiredViewAsType(source, R.id.hostory_weight_tv, "field 'hostory_weight_tv'", TextView.class);
    target.hostory_bodyfatpercentage_tv = Utils.findRequiredViewAsType(source, R.id.hostory_bodyfatpercentage_tv, "field 'hostory_bodyfatpercentage_tv'", TextView.class);
    target.hostory_bmi_tv = Utils.findRequiredViewAsType(source, R.id.hostory_bmi_tv, "field 'hostory_bmi_tv'", TextView.class);
    target.hostory_bmr_tv = Utils.findRequiredViewAsType(source, R.id.hostory_bmr_tv, "field 'hostory_bmr_tv'", TextView.class);
    target.hostory_musclemass_tv = Utils.findRequiredViewAsType(source, R.id.hostory_musclemass_tv, "field 'hostory_musclemass_tv'", TextView.class);
    target.hostory_bonemincontent_tv = Utils.findRequiredViewAsType(source, R.id.hostory_bonemincontent_tv, "field 'hostory_bonemincontent_tv'", TextView.class);
    target.hostory_protein_tv = Utils.findRequiredViewAsType(source, R.id.hostory_protein_tv, "field 'hostory_protein_tv'", TextView.class);
    target.hostory_bodywaterpercentage_tv = Utils.findRequiredViewAsType(source, R.id.hostory_bodywaterpercentage_tv, "field 'hostory_bodywaterpercentage_tv'", TextView.class);
    target.hostory_skeletal_tv = Utils.findRequiredViewAsType(source, R.id.hostory_skeletal_tv, "field 'hostory_skeletal_tv'", TextView.class);
    target.hostory_vfl_tv = Utils.findRequiredViewAsType(source, R.id.hostory_vfl_tv, "field 'hostory_vfl_tv'", TextView.class);
    target.hostory_hr_tv = Utils.findRequiredViewAsType(source, R.id.hostory_hr_tv, "field 'hostory_hr_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Working from a local copy, unbind nulls all thirteen bound fields and detaches the listener,
    // then clears target so that a second call throws IllegalStateException instead of running
    // twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_iv = null;
    target.hostory_d_time_tv = null;
    target.hostory_weight_tv = null;
    target.hostory_bodyfatpercentage_tv = null;
    target.hostory_bmi_tv = null;
    target.hostory_bmr_tv = null;
    target.hostory_musclemass_tv = null;
    target.hostory_bonemincontent_tv = null;
    target.hostory_protein_tv = null;
    target.hostory_bodywaterpercentage_tv = null;
    target.hostory_skeletal_tv = null;
    target.hostory_vfl_tv = null;
    target.hostory_hr_tv = null;

    view2131296481.setOnClickListener(null);
    view2131296481 = null;

    this.target = null;
  }
}
