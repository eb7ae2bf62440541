/*
 * Connects GoalPager's annotated fields and click handler to the inflated page. The constructor
 * looks up each view in the root by id, stores it in the pager's field and routes both set buttons
 * to btClick, and unbind undoes all of it once.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class GoalPager_ViewBinding<T extends GoalPager> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can remove their listeners; set_tv2 has no pager
   * field, so setTargetWeight2View is its only reference here.
   */
  private View setTargetWeightView;

  private View setTargetWeight2View;

  @UiThread
  public GoalPager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message, so a layout mismatch fails while the pager is being
    // built.
    target.pager_goal_currentWeight_tv = Utils.findRequiredViewAsType(source, R.id.pager_goal_currentWeight_tv, "field 'pager_goal_currentWeight_tv'", TextView.class);
    target.pager_goal_suggtion1_tv = Utils.findRequiredViewAsType(source, R.id.pager_goal_suggtion1_tv, "field 'pager_goal_suggtion1_tv'", TextView.class);
    target.pager_goal_targetWeight_ed = Utils.findRequiredViewAsType(source, R.id.pager_goal_targetWeight_ed, "field 'pager_goal_targetWeight_ed'", EditText.class);
    target.pager_goal_targetWeight_unit_tv1 = Utils.findRequiredViewAsType(source, R.id.pager_goal_targetWeight_unit_tv1, "field 'pager_goal_targetWeight_unit_tv1'", TextView.class);
    target.pager_goal_targetWeight_unit_tv2 = Utils.findRequiredViewAsType(source, R.id.pager_goal_targetWeight_unit_tv2, "field 'pager_goal_targetWeight_unit_tv2'", TextView.class);
    target.pager_goal_targetWeight_tip_tv = Utils.findRequiredViewAsType(source, R.id.pager_goal_targetWeight_tip_tv, "field 'pager_goal_targetWeight_tip_tv'", TextView.class);
    target.pager_goal_suggtion2_tv = Utils.findRequiredViewAsType(source, R.id.pager_goal_suggtion2_tv, "field 'pager_goal_suggtion2_tv'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks its type.
    view = Utils.findRequiredView(source, R.id.pager_goal_targetWeight_set_tv, "field 'pager_goal_targetWeight_set_tv' and method 'btClick'");
    target.pager_goal_targetWeight_set_tv = Utils.castView(view, R.id.pager_goal_targetWeight_set_tv, "field 'pager_goal_targetWeight_set_tv'", TextView.class);
    setTargetWeightView = view;
    // The debouncing listener ignores a click that comes right after one it has just handled,
    // which keeps a double tap from sending two target uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pager_goal_targetWeight_set_tv2, "method 'btClick'");
    setTargetWeight2View = view;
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
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the pager's null-guarded methods, such as displayTargetWeight, skip their view
    // work.
    target.pager_goal_currentWeight_tv = null;
    target.pager_goal_suggtion1_tv = null;
    target.pager_goal_targetWeight_ed = null;
    target.pager_goal_targetWeight_unit_tv1 = null;
    target.pager_goal_targetWeight_unit_tv2 = null;
    target.pager_goal_targetWeight_tip_tv = null;
    target.pager_goal_suggtion2_tv = null;
    target.pager_goal_targetWeight_set_tv = null;

    setTargetWeightView.setOnClickListener(null);
    setTargetWeightView = null;
    setTargetWeight2View.setOnClickListener(null);
    setTargetWeight2View = null;

    this.target = null;
  }
}
