/*
 * Wires AlterPswdActivity to its layout. The one-argument constructor uses the window's decor view
 * as the root. The two-argument one looks up the title bar and the three password fields, and
 * sends submit-button clicks to config through a debouncing listener. unbind nulls those fields
 * and detaches the click listener; calling it twice throws.
 */
package com.lanremex.hyfit.function.login.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

public class AlterPswdActivity_ViewBinding implements Unbinder {
  private AlterPswdActivity target;

  /**
   * Kept only so unbind can detach the click listener from the submit button.
   */
  private View view7f090069;

  @UiThread
  public AlterPswdActivity_ViewBinding(AlterPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPswdActivity_ViewBinding(final AlterPswdActivity target, View source) {
    this.target = target;

    View view;
    target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", TitleBar.class);
    target.et_old_pswd = Utils.findRequiredViewAsType(source, R.id.et_old_pswd, "field 'et_old_pswd'", EditText.class);
    target.et_new_pswd = Utils.findRequiredViewAsType(source, R.id.et_new_pswd, "field 'et_new_pswd'", EditText.class);
    target.et_config_pswd = Utils.findRequiredViewAsType(source, R.id.et_config_pswd, "field 'et_config_pswd'", EditText.class);
    // The submit button has no field in the activity; it is looked up only to attach the listener,
    // and the string names the bound method in any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'config'");
    view7f090069 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // released, so a quick double tap calls config once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.config(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPswdActivity target = this.target;
    // Rejects a second unbind instead of touching an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_title = null;
    target.et_old_pswd = null;
    target.et_new_pswd = null;
    target.et_config_pswd = null;

    // Removing the listener stops the button from keeping the activity reachable through the click
    // callback.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
