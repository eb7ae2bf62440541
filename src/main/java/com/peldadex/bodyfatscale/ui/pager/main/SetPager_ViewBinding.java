/*
 * Connects SetPager to its inflated layout: it fills the pager's six view fields and gives twelve
 * views debounced click listeners that all forward to btClick. It keeps a reference to each
 * clicked view so that unbind can remove the listener later. Each lookup uses the required-view
 * helpers, so a layout that lacks one of these ids makes the constructor throw, with the quoted
 * field or method name in the message. unbind reverses everything, and because it nulls the
 * pager's fields, SetPager's null-checked setters then skip their updates.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldadex.bodyfatscale.R;

public class SetPager_ViewBinding<T extends SetPager> implements Unbinder {
  /**
   * Held until unbind; a null value means unbind has already run.
   */
  protected T target;

  /**
   * Each of these twelve fields keeps the view whose listener unbind must remove; only set_exit_tv
   * is also copied into a field on the target.
   */
  private View setExitTvView;

  private View setNameRlView;

  private View setEmailRlView;

  private View setStatureRlView;

  private View setBirthdayRlView;

  private View setPasscodeRlView;

  private View setDevicemanagerRlView;

  private View setClearuserinfoRlView;

  private View setFirnwareRlView;

  private View setAboutRlView;

  private View setGooglefitRlView;

  private View setFitbitRlView;

  /**
   * Must run on the UI thread after the layout is inflated, since every lookup searches the source
   * view tree.
   */
  @UiThread
  public SetPager_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The typed lookup checks the view's class as well as whether it exists, so a layout that puts
    // another widget type under this id fails at once.
    target.page_set_user_iv = Utils.findRequiredViewAsType(source, R.id.page_set_user_iv, "field 'page_set_user_iv'", ImageView.class);
    target.page_set_name_tv = Utils.findRequiredViewAsType(source, R.id.page_set_name_tv, "field 'page_set_name_tv'", TextView.class);
    target.page_set_email_tv = Utils.findRequiredViewAsType(source, R.id.page_set_email_tv, "field 'page_set_email_tv'", TextView.class);
    target.page_set_stature_tv = Utils.findRequiredViewAsType(source, R.id.page_set_stature_tv, "field 'page_set_stature_tv'", TextView.class);
    target.page_set_birthday_tv = Utils.findRequiredViewAsType(source, R.id.page_set_birthday_tv, "field 'page_set_birthday_tv'", TextView.class);
    // set_exit_tv is both a field and a click target, so it is found once and then cast, and both
    // uses share one view.
    view = Utils.findRequiredView(source, R.id.set_exit_tv, "field 'set_exit_tv' and method 'btClick'");
    target.set_exit_tv = Utils.castView(view, R.id.set_exit_tv, "field 'set_exit_tv'", TextView.class);
    setExitTvView = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // for example a double tap on sign out does not start LoginActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    // The remaining rows only need a click listener, so they are not stored on the target.
    view = Utils.findRequiredView(source, R.id.set_name_rl, "method 'btClick'");
    setNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_email_rl, "method 'btClick'");
    setEmailRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_stature_rl, "method 'btClick'");
    setStatureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_birthday_rl, "method 'btClick'");
    setBirthdayRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_passcode_rl, "method 'btClick'");
    setPasscodeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_devicemanager_rl, "method 'btClick'");
    setDevicemanagerRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_clearuserinfo_rl, "method 'btClick'");
    setClearuserinfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_firnware_rl, "method 'btClick'");
    setFirnwareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about_rl, "method 'btClick'");
    setAboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_googlefit_rl, "method 'btClick'");
    setGooglefitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_fitbit_rl, "method 'btClick'");
    setFitbitRlView = view;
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
    // A second call throws instead of being silently ignored, because the target reference was
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields keeps the pager from holding on to the view tree after
    // unbinding.
    target.page_set_user_iv = null;
    target.page_set_name_tv = null;
    target.page_set_email_tv = null;
    target.page_set_stature_tv = null;
    target.page_set_birthday_tv = null;
    target.set_exit_tv = null;

    // Removing each listener drops the anonymous class's reference to the target, which would
    // otherwise keep the pager alive as long as the view does.
    setExitTvView.setOnClickListener(null);
    setExitTvView = null;
    setNameRlView.setOnClickListener(null);
    setNameRlView = null;
    setEmailRlView.setOnClickListener(null);
    setEmailRlView = null;
    setStatureRlView.setOnClickListener(null);
    setStatureRlView = null;
    setBirthdayRlView.setOnClickListener(null);
    setBirthdayRlView = null;
    setPasscodeRlView.setOnClickListener(null);
    setPasscodeRlView = null;
    setDevicemanagerRlView.setOnClickListener(null);
    setDevicemanagerRlView = null;
    setClearuserinfoRlView.setOnClickListener(null);
    setClearuserinfoRlView = null;
    setFirnwareRlView.setOnClickListener(null);
    setFirnwareRlView = null;
    setAboutRlView.setOnClickListener(null);
    setAboutRlView = null;
    setGooglefitRlView.setOnClickListener(null);
    setGooglefitRlView = null;
    setFitbitRlView.setOnClickListener(null);
    setFitbitRlView = null;

    // Cleared last, so the guard at the top can detect a repeated call.
    this.target = null;
  }
}
