/*
 * Fills SexPager's radio group and both sex buttons from the inflated layout, and nulls them again
 * on unbind. unbind may be called only once.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class SexPager_ViewBinding<T extends SexPager> implements Unbinder {
  protected T target;

  /**
   * Each lookup checks both presence and type, failing if the id is missing or not of the named
   * widget class.
   */
  @UiThread
  public SexPager_ViewBinding(T target, View source) {
    this.target = target;

    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex_pager, "field 'rgSex'", RadioGroup.class);
    target.rb_male_pager = Utils.findRequiredViewAsType(source, R.id.rb_male_pager, "field 'rb_male_pager'", RadioButton.class);
    target.rb_female_pager = Utils.findRequiredViewAsType(source, R.id.rb_female_pager, "field 'rb_female_pager'", RadioButton.class);
  }

  /**
   * Nulls the three fields on the target; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgSex = null;
    target.rb_male_pager = null;
    target.rb_female_pager = null;

    this.target = null;
  }
}
