/*
 * ButterKnife binding for the email page. The constructor looks up each annotated view id in the
 * inflated root and assigns it to the page's package-private fields, and unbind clears them again.
 * findRequiredViewAsType fails with an exception if an id is missing or belongs to a different
 * view type.
 */
package com.peldadex.bodyfatscale.ui.pager.findpsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.view.CountDownTextView;

public class FindPswPage_Email_ViewBinding<T extends FindPswPage_Email> implements Unbinder {
  protected T target;

  @UiThread
  public FindPswPage_Email_ViewBinding(T target, View source) {
    this.target = target;

    target.et_email_findemail = Utils.findRequiredViewAsType(source, R.id.et_email_findemail, "field 'et_email_findemail'", EditText.class);
    target.et_emailverificationcode_findemail = Utils.findRequiredViewAsType(source, R.id.et_emailverificationcode_findemail, "field 'et_emailverificationcode_findemail'", EditText.class);
    // The count-down field is bound from the id page_register_countDownTv, so the findpsw_email
    // layout must contain a view with that id.
    target.findemail_countDownTv = Utils.findRequiredViewAsType(source, R.id.page_register_countDownTv, "field 'findemail_countDownTv'", CountDownTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_email_findemail = null;
    target.et_emailverificationcode_findemail = null;
    target.findemail_countDownTv = null;

    this.target = null;
  }
}
