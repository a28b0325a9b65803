/*
 * Wires ForgetPswdActivity to its layout. The one-argument constructor uses the window's decor
 * view as the root. The two-argument one binds the title bar, the three input fields and the
 * get-code button. Clicks on the get-code and submit buttons both go to the activity's onClick
 * through debouncing listeners. unbind nulls the fields and detaches both listeners; calling it
 * twice throws.
 */
package com.lanremex.hyfit.function.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanremex.hyfit.R;
import com.lanremex.hyfit.base.title.TitleBar;

public class ForgetPswdActivity_ViewBinding implements Unbinder {
  private ForgetPswdActivity target;

  /**
   * The get-code button view, kept so unbind can detach its listener.
   */
  private View view7f090061;

  /**
   * The submit button view, kept for the same reason.
   */
  private View view7f090069;

  @UiThread
  public ForgetPswdActivity_ViewBinding(ForgetPswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswdActivity_ViewBinding(final ForgetPswdActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'titleBar'", TitleBar.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // One lookup serves both the field and the click target; castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onClick'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    view7f090061 = view;
    // Both listeners call the same onClick, which picks its action by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit has no field in the activity and is looked up only to attach its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPswdActivity target = this.target;
    // Rejects a second unbind instead of touching an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_code = null;
    target.btn_get_code = null;

    // Both listeners are removed so neither button keeps the activity reachable through its click
    // callback.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
