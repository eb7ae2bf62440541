/*
 * ButterKnife binding for the password page: construction does two required EditText lookups, and
 * unbind nulls both fields and the target.
 */
package com.peldadex.bodyfatscale.ui.pager.findpsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class FindPswPage_Psw_ViewBinding<T extends FindPswPage_Psw> implements Unbinder {
  protected T target;

  @UiThread
  public FindPswPage_Psw_ViewBinding(T target, View source) {
    this.target = target;

    target.et_pwd_findpsw_psw = Utils.findRequiredViewAsType(source, R.id.et_pwd_findpsw_psw, "field 'et_pwd_findpsw_psw'", EditText.class);
    target.et_pwd2_findpsw_psw = Utils.findRequiredViewAsType(source, R.id.et_pwd2_findpsw_psw, "field 'et_pwd2_findpsw_psw'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call throws because target is cleared at the end of the first, so the
    // bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_pwd_findpsw_psw = null;
    target.et_pwd2_findpsw_psw = null;

    this.target = null;
  }
}
