/*
 * Connects TrendsPager to its inflated layout by filling ten view fields and attaching debounced
 * click listeners to four views, each of which forwards to onClick. The four clicked views are not
 * copied into the pager, only kept here so that unbind can detach their listeners. A missing id or
 * a wrong widget type makes the constructor throw, and unbind nulls the fields and listeners and
 * throws if it is called twice.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.view.HoriLineView;
import com.peldadex.bodyfatscale.ui.view.combinviews.CombinView1;

public class TrendsPager_ViewBinding<T extends TrendsPager> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listeners; TrendsPager sees these views only as the
   * argument to onClick.
   */
  private View gnRgWeightView;

  private View gnRgFatView;

  private View gnRgMuscleView;

  private View gnRgHeartView;

  @UiThread
  public TrendsPager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each typed lookup fails at once if the id is absent or the widget class differs, so the
    // layout and these field types must change together.
    target.trend_time_rg = Utils.findRequiredViewAsType(source, R.id.trend_time_rg, "field 'trend_time_rg'", RadioGroup.class);
    target.trend_time_left_iv = Utils.findRequiredViewAsType(source, R.id.trend_time_left_iv, "field 'trend_time_left_iv'", ImageView.class);
    target.trend_time_tv = Utils.findRequiredViewAsType(source, R.id.trend_time_tv, "field 'trend_time_tv'", TextView.class);
    target.trend_time_right_iv = Utils.findRequiredViewAsType(source, R.id.trend_time_right_iv, "field 'trend_time_right_iv'", ImageView.class);
    target.trend_unit_time_tv = Utils.findRequiredViewAsType(source, R.id.trend_unit_time_tv, "field 'trend_unit_time_tv'", TextView.class);
    target.trend_avg_weight_cb1 = Utils.findRequiredViewAsType(source, R.id.trend_avg_weight_cb1, "field 'trend_avg_weight_cb1'", CombinView1.class);
    target.trend_change_weight_cb1 = Utils.findRequiredViewAsType(source, R.id.trend_change_weight_cb1, "field 'trend_change_weight_cb1'", CombinView1.class);
    target.trends_topright_iv = Utils.findRequiredViewAsType(source, R.id.trends_topright_iv, "field 'trends_topright_iv'", ImageView.class);
    // The field name differs from the id: horiLineView is bound to R.id.horlineview.
    target.horiLineView = Utils.findRequiredViewAsType(source, R.id.horlineview, "field 'horiLineView'", HoriLineView.class);
    target.trend_hlv = Utils.findRequiredViewAsType(source, R.id.trend_hlv, "field 'trend_hlv'", RecyclerView.class);
    // All four views share onClick, so the pager must tell them apart by the clicked view's id;
    // repeat taps are dropped by the debouncing listener.
    view = Utils.findRequiredView(source, R.id.gn_rg_weight, "method 'onClick'");
    gnRgWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gn_rg_fat, "method 'onClick'");
    gnRgFatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gn_rg_muscle, "method 'onClick'");
    gnRgMuscleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gn_rg_heart, "method 'onClick'");
    gnRgHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding, and only after the constructor has finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The cleared target reference is what marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.trend_time_rg = null;
    target.trend_time_left_iv = null;
    target.trend_time_tv = null;
    target.trend_time_right_iv = null;
    target.trend_unit_time_tv = null;
    target.trend_avg_weight_cb1 = null;
    target.trend_change_weight_cb1 = null;
    target.trends_topright_iv = null;
    target.horiLineView = null;
    target.trend_hlv = null;

    // Detaching the listeners drops their references to the pager before the stored views are
    // cleared.
    gnRgWeightView.setOnClickListener(null);
    gnRgWeightView = null;
    gnRgFatView.setOnClickListener(null);
    gnRgFatView = null;
    gnRgMuscleView.setOnClickListener(null);
    gnRgMuscleView = null;
    gnRgHeartView.setOnClickListener(null);
    gnRgHeartView = null;

    this.target = null;
  }
}
